/*
 * Dialog fragment that shows a title, a subtitle and a text field, and hands the typed text to a
 * caller when OK is pressed. The texts arrive through the constructor and are written to the saved
 * state, so a copy recreated by the framework restores them in onCreateView and uses the hosting
 * activity as the caller. Cancel dismisses; OK only reports the text and leaves closing to the
 * caller.
 */
package com.zalrilix.ajour.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrilix.ajour.R;

public class GotoDialogFragment extends DialogFragment {

  public interface ConfirmDialogCompliant {
    /**
     * Receives the raw text of the field, which may be empty.
     */
    void doOkConfirmClick(String page);
  }

  /**
   * Public and not final, so any code can reassign this tag.
   */
  public static String TAG = "Confirm Dialog";

  private ConfirmDialogCompliant caller;
  private String title;
  private String subtitle;

  /**
   * The framework needs a no-argument constructor to recreate the fragment; the caller is then
   * null until onCreateView restores it.
   */
  public GotoDialogFragment() {
  }

  public GotoDialogFragment(ConfirmDialogCompliant caller, String title, String subtitle) {
    this.caller = caller;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Constructor arguments are not kept across recreation, so the texts go into the state bundle
    // under these keys.
    outState.putString("title", title);
    outState.putString("subtitle", subtitle);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.goto_dialog_layout, container, false);

    // A dialog restored after a rotation was made by the framework: the activity is the caller
    // again, and the texts come from the saved state.
    if (caller == null) {
      // Throws ClassCastException if the hosting activity does not implement
      // ConfirmDialogCompliant.
      caller = (ConfirmDialogCompliant) getActivity();
      title = savedInstanceState.getString("title");
      subtitle = savedInstanceState.getString("subtitle");
    }

    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    TextView title = root.findViewById(R.id.text_title);
    title.setText(this.title);

    TextView subtitle = root.findViewById(R.id.text_subtitle);
    subtitle.setText(this.subtitle);

    final EditText name = root.findViewById(R.id.et_name);

    // The text is read at click time, not when the view is built.
    root.findViewById(R.id.btn_ok).setOnClickListener(v -> caller.doOkConfirmClick(name.getText().toString()));

    root.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

    return root;
  }
}
