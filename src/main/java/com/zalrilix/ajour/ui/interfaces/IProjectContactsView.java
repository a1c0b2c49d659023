/*
 * Project contacts contract refreshed from a ContactsModel, plus the shared activity operations.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.ContactsModel;

public interface IProjectContactsView extends IAjourActivity {
    void update(ContactsModel contactsModel);
}
