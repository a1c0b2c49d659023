/*
 * Binds CreateProjectActivity's fields and routes clicks on the OK, back and sync views to
 * invokedOk, invokedCancel and invokedSync. Each listener is a ButterKnife
 * DebouncingOnClickListener, which ignores further clicks until the current one has been handled,
 * so a quick double tap on OK calls invokedOk once. unbind clears the fields and detaches all
 * three listeners.
 */
package com.zalrilix.ajour.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrilix.ajour.R;

public class CreateProjectActivity_ViewBinding implements Unbinder {
  private CreateProjectActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners. The sync view has no
   * field in the activity, so syncView is its only reference.
   */
  private View okView;

  private View cancelView;

  private View syncView;

  public CreateProjectActivity_ViewBinding(CreateProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateProjectActivity_ViewBinding(final CreateProjectActivity target, View source) {
    this.target = target;

    target._createProjectRoot = Utils.findRequiredView(source, R.id.create_project_root, "field '_createProjectRoot'");
    target._project_name = Utils.findRequiredViewAsType(source, R.id.project_name, "field '_project_name'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.settings_function, "field 'title'", TextView.class);
    View view;
    // Looked up once as a plain view, which then both fills the typed field through a checked cast
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.filter_button_ok, "field 'ok' and method 'invokedOk'");
    target.ok = Utils.castView(view, R.id.filter_button_ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invokedOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "field 'cancel' and method 'invokedCancel'");
    target.cancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invokedCancel();
      }
    });
    // Only a method is bound to this id, but the view is still required, so binding fails if the
    // layout lacks image_sync.
    view = Utils.findRequiredView(source, R.id.image_sync, "method 'invokedSync'");
    syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invokedSync();
      }
    });
  }

  @Override
  public void unbind() {
    CreateProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._createProjectRoot = null;
    target._project_name = null;
    target.title = null;
    target.ok = null;
    target.cancel = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    syncView.setOnClickListener(null);
    syncView = null;
  }
}
