/*
 * Login screen contract refreshed from a LoginModel, plus the shared activity operations.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.LoginModel;

public interface ILoginView extends IAjourActivity {
    void updateView(LoginModel viewModel);
}
