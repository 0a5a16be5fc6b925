// Stand-in for MaterialStyledDialogs' Style (com.github.javiersantos:MaterialStyledDialogs 2.x),
// which no reachable registry serves.
package com.github.javiersantos.materialstyleddialogs.enums;

/**
 * Only this value here; the library also has HEADER_WITH_ICON.
 */
public enum Style {
    /** The title sits on a header band in the header colour. */
    HEADER_WITH_TITLE
}
