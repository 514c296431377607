/*
 * Tag that exposes a value string for a selected option; AreaTag returns its event id.
 */
package com.tencent.mostlife.component.input;

public interface SelectTag {
    String getValue();
}
