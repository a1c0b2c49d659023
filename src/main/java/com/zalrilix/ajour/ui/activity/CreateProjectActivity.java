/*
 * Screen for creating a project from a single name field. OK builds a Project from the entered
 * name, placeholder address values and the current user's username. It rejects an empty name with
 * a prompt and otherwise hands the project to the presenter. Cancel goes to the presenter, and the
 * sync icon opens SyncActivity. The handlers are attached through @OnClick, so they work only
 * after bind in onCreate.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Project;
import com.zalrilix.ajour.presenter.CreateProjectPresenter;
import com.zalrilix.ajour.presenter.ICreateProjectPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.interfaces.ICreateProjectView;

public class CreateProjectActivity extends AjourActivity implements ICreateProjectView {

    /**
     * Request code passed to startActivityForResult, so the sync result can be matched to this
     * request.
     */
    private static final int INTENT_SYNC = 1;

    @BindView(R.id.create_project_root)
    View _createProjectRoot;
    @BindView(R.id.project_name)
    EditText _project_name;
    @BindView(R.id.filter_button_ok)
    Button ok;
    @BindView(R.id.back_view)
    View cancel;

    @BindView(R.id.settings_function)
    TextView title;

    private ICreateProjectPresenter _projectPresenter;

    @Override
    public IPresenter getPresenter() {
        return _projectPresenter;
    }

    @Override
    public View getRootView() {
        return _createProjectRoot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        ButterKnife.bind(this);

        // The presenter is created after binding and receives the saved state.
        _projectPresenter = new CreateProjectPresenter(this, savedInstanceState);

        title.setText(getResources().getString(R.string.createproject_header));
    }

    @OnClick(R.id.image_sync)
    void invokedSync() {
        Intent intent = getIntent(SyncActivity.class);
        intent.putExtra("SyncType", SyncType.Construction);
        startActivityForResult(intent, INTENT_SYNC);
    }

    /**
     * The Project is built before validation, so getCurrentUser is called even when the name is empty.
     */
    @OnClick(R.id.filter_button_ok)
    void invokedOk() {
        Project proj = new Project();
        proj.name = _project_name.getText().toString();

        //hardcoded address fields
        proj.roadname = "_";
        proj.zipcode = "_";
        proj.city = "_";
        //hardcoded to currentuser
        proj.createdByUserName = AjourApplication.getCurrentUser().getUsername();

        // Only an exactly empty string is rejected; a name made only of spaces passes.
        if (proj.name.isEmpty()) {
            prompt(R.string.createproject_header, R.string.createproject_name_nonempty, "You must specify a project name.", 0);
            // Focus returns to the name field, and the early return keeps the invalid project from
            // reaching the presenter.
            _project_name.requestFocus();
            return;
        }

        _projectPresenter.createProject(proj);
    }

    @OnClick(R.id.back_view)
    void invokedCancel() {
        _projectPresenter.closeInvoked();
    }
}
