/*
 * Checked exception holding the names of the missing permissions; toString appends them in
 * Arrays.toString form after the usual description.
 */
package com.valtetor.v2code.utils;

import java.util.Arrays;

/**
 * 没有权限的异常
 */
public class NoPermissionException extends Exception{

    private String[] mPermissions;

    public NoPermissionException(String... permissions) {
        mPermissions = permissions;
    }

    @Override
    public String toString() {
        return super.toString() + Arrays.toString(mPermissions);
    }
}
