package com.dravovel.xlyt.Api.favourite;

/** A favourite that can be checked in edit mode. */
public abstract class FavouriteItem {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The text of its row. */
    public abstract String getLabel();
}
