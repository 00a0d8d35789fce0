/*
 * Callback reporting that the element at a list index was removed.
 */
package com.xl.apps.business.card.creator.view.widgets;

public interface TemplateViewAction {
    void viewRemoved(int index);
}
