/*
 * Abstract clickable span that carries a string of table HTML, set and read through final
 * accessors, and leaves each subclass to supply fresh instances through newInstance.
 */
package com.bravatec.android.lib.android.classes.helpers.html;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {
    private String tableHtml;

    public abstract ClickableTableSpan newInstance();

    public final String getTableHtml() {
        return this.tableHtml;
    }

    public final void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }
}
