package com.valtetor.util

/**
 * Marks an int that holds an Android resource id, or -1/0 for none.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class ResourceId {
    companion object {
        /**
         * A resource id is 0xPPTTEEEE: a package byte and a type byte that are never 0. So 0 and
         * -1 (both used as "no resource") are not valid.
         */
        @JvmStatic
        fun isValid(id: Int): Boolean =
            id != -1 && (id and 0xff000000.toInt()) != 0 && (id and 0x00ff0000) != 0
    }
}
