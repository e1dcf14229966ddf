/*
 * One anchor of an album, holding only its id. It is Serializable.
 */
package com.dravovel.xlyt.Api.radio;

import java.io.Serializable;

public class AnchorpersonListEntity implements Serializable {
    private String anchorpersonId;

    public String getAnchorpersonId() {
        return anchorpersonId;
    }
}
