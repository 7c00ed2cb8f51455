/*
 * Data-binding model for one list item holding a type string, an int icon, two flags and an
 * optional click listener. The overloaded constructors fill progressively more fields; booleans
 * left out default to false and the listener to null. Only check and redDot are observable: their
 * setters notify bound views, and only on a real change. Changes to type and icon are not
 * announced. Clicks from the view are forwarded to the listener with this item as the argument.
 */
package com.valtetor.v2code.entity;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class V2MainDrawItemEntity extends BaseObservable {

    public String type;
    public int icon;
    private boolean check;
    private boolean redDot;
    /**
     * Settable only through the five-argument constructor, since no setter exists, so items built
     * any other way ignore clicks.
     */
    private OnItemEventListener<V2MainDrawItemEntity> onItemClickListener;

    public V2MainDrawItemEntity() { }

    public V2MainDrawItemEntity(String type, int icon) {
        this.type = type;
        this.icon = icon;
    }

    public V2MainDrawItemEntity(String type, int icon, boolean check) {
        this.type = type;
        this.icon = icon;
        this.check = check;
    }

    public V2MainDrawItemEntity(String type, int icon, boolean check, boolean redDot) {
        this.type = type;
        this.icon = icon;
        this.check = check;
        this.redDot = redDot;
    }

    public V2MainDrawItemEntity(String type, int icon, boolean check, boolean redDot, OnItemEventListener<V2MainDrawItemEntity> onItemClickListener) {
        this.type = type;
        this.icon = icon;
        this.check = check;
        this.redDot = redDot;
        this.onItemClickListener = onItemClickListener;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Bindable
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        // Skipping equal values avoids firing a notification and rebinding when nothing changed.
        if (check != this.check) {
            this.check = check;
            // data binding id of the "check" property
            notifyPropertyChanged(5);
        }
    }

    @Bindable
    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        if (redDot != this.redDot) {
            this.redDot = redDot;
            // data binding id of the "redDot" property
            notifyPropertyChanged(17);
        }
    }

    /**
     * Does nothing when no listener was supplied; otherwise passes this item, not the view, to the
     * listener.
     */
    public void onItemClick(View view) {
        if (onItemClickListener != null) onItemClickListener.onItemEvent(this);
    }

    /**
     * redDot and the listener are left out of the text.
     */
    @Override
    public String toString() {
        return "V2MainDrawItemEntity{" +
                "type='" + type + '\'' +
                ", icon=" + icon +
                ", check=" + check +
                '}';
    }
}
