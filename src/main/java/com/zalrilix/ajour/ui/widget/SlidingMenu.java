/*
 * A DrawerLayout that runs the app's side menu. It turns navigation menu choices into activity
 * launches for the stored property. It fills the drawer header with the signed-in user's name and
 * company, and it drives a searchable project list that sits in a separate sliding drawer. Call
 * initMenuView after inflation, before setProjectList or getTextProjectName, because the views and
 * the adapter are only looked up there. Taps on the project button and on list items go to a
 * single ProjectButtonClickListener.
 */
package com.zalrilix.ajour.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.ProjectViewListAdapter;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.pojo.ProjectHierarchy;
import com.zalrilix.ajour.services.CompanyService;
import com.zalrilix.ajour.services.IUserService;
import com.zalrilix.ajour.services.UserService;
import com.zalrilix.ajour.ui.activity.FileArchiveActivity;
import com.zalrilix.ajour.ui.activity.LoginActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.ProjectContactsActivity;
import com.zalrilix.ajour.ui.activity.SettingsActivity;
import com.zalrilix.ajour.ui.activity.TaskGroupActivity;
import com.zalrilix.ajour.util.Preferences;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.UUID;

public class SlidingMenu extends DrawerLayout implements NavigationView.OnNavigationItemSelectedListener, ProjectViewListAdapter.OnItemClickListener, View.OnClickListener {
    private NavigationView navigationView;
    /**
     * Kept from construction and cast to Activity in several places, so this view must be inflated
     * with an Activity context.
     */
    private Context mContext;
    private TextView textVersion, textProjectName, textCompanyName;
    private MultiDirectionSlidingDrawer menuDrawer;
    private EditText searchText;
    private ImageView clearText;

    private ProjectViewIndexListView projectListView;
    private ProjectViewListAdapter projectViewListAdapter;
    private ProjectButtonClickListener buttonClickListener;
    /**
     * Request code for the settings screen, so the hosting activity's onActivityResult can
     * recognise the returning result.
     */
    private static final int INTENT_OPEN_SETTINGS = 20;

    private Integer propertyId;

    public SlidingMenu(Context context) {
        super(context);
        mContext = context;
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ajour_inspect: {
                Intent intent = new Intent(mContext, ProjectActivity.class);
                ProjectHierarchy hierarchy = new ProjectHierarchy();
                hierarchy.setPropertyId(get_propertyId());
                hierarchy.setProjectLevelId(null);
                intent.putExtra("ProjectHierarchy", hierarchy);
                mContext.startActivity(intent);
                break;
            }
            case R.id.ajour_box: {
                Intent intent = new Intent(mContext, FileArchiveActivity.class);
                intent.putExtra("PropertyId", get_propertyId());
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                break;
            }
            case R.id.ajour_fm: {
                Intent intent = new Intent(mContext, TaskGroupActivity.class);
                intent.putExtra("PropertyId", get_propertyId());
                mContext.startActivity(intent);
                break;
            }
            case R.id.contacts: {
                Intent intent = new Intent(mContext, ProjectContactsActivity.class);
                intent.putExtra("PropertyId", get_propertyId());
                mContext.startActivity(intent);
                break;
            }
            case R.id.logout: {
                AjourApplication.clearAuthentication();
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                break;
            }
            case R.id.settings: {
                Intent intent = new Intent(mContext, SettingsActivity.class);
                intent.putExtra("PropertyId", get_propertyId());
                ((Activity) mContext).startActivityForResult(intent, INTENT_OPEN_SETTINGS);
                break;
            }
            case R.id.help: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://help.vendor.example"));
                mContext.startActivity(intent);
                break;
            }
            default:
        }

        // A Handler created here posts to the current thread's looper. The drawer closes one
        // second after any selection, whether or not a case matched.
        final Handler handler = new Handler();
        handler.postDelayed(() -> closeDrawer(Gravity.START), 1000);
        return true;
    }

    /**
     * Reads the id from system preferences on each call, giving -1 when none is stored, so each
     * launch uses the latest stored value.
     */
    public Integer get_propertyId() {
        return Preferences.Companion.system().getInt("PropertyId", -1);
    }

    /**
     * Needs navigationView to be set already, which initMenuView does first. The header data comes
     * from the current user's id: UserService supplies the full name and the user record, and the
     * record's company id is then looked up in CompanyService.
     */
    private void initBurgerMenu() {
        setStatusBarBackgroundColor(Color.TRANSPARENT);
        // No toolbar is given, and the same string serves as both the open and the close
        // description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                (Activity) mContext, this, null, R.string.taskgroup_accept, R.string.taskgroup_accept
        );
        addDrawerListener(toggle);
        setScrimColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // Brings the toggle's indicator in line with whether the drawer is open right now.
        toggle.syncState();

        View headerView = navigationView.getHeaderView(0);

        TextView userName = headerView.findViewById(R.id.header_username);
        textProjectName = headerView.findViewById(R.id.text_project_name);
        TextView textProjectAdress = headerView.findViewById(R.id.text_project_adress);
        textCompanyName = headerView.findViewById(R.id.header_company_name);

        View projectListButton = headerView.findViewById(R.id.menu_project_list);
        // Taps are dropped silently while no listener is registered.
        projectListButton.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onProjectButtonClick();
            }
        });

        UUID current_uuid = AjourApplication.getCurrentUser().getId();
        IUserService service = new UserService();

        String name = service.getFullNameById(current_uuid);
        User user = service.getUserById(current_uuid);
        userName.setText(name);
        CompanyService companyService = new CompanyService();
        Company company = companyService.getCompanyById(user.getCompanyId());
        // The company name is only written when the lookup finds a company; otherwise the header
        // keeps its layout text.
        if (company != null) {
            textCompanyName.setText(company.getName());
        }

        ImageView menuButton = headerView.findViewById(R.id.image_menu);
        menuButton.setOnClickListener(v -> closeDrawer(Gravity.START));
        navigationView.setNavigationItemSelectedListener(this);
    }

    public TextView getTextProjectName() {
        return textProjectName;
    }

    /**
     * The fields are assigned before the two init calls because those calls read navigationView
     * and menuDrawer.
     */
    public void initMenuView(Integer propertyId, NavigationView navigationView, MultiDirectionSlidingDrawer menuDrawer) {
        this.propertyId = propertyId;
        this.navigationView = navigationView;
        this.menuDrawer = menuDrawer;
        initBurgerMenu();
        initProjectViewList();
    }

    /**
     * Initialize the Project View list
     */

    private void initProjectViewList() {
        // The list, search field and clear icon are found inside the sliding drawer, while the
        // version text is found in the navigation view.
        projectListView = menuDrawer.findViewById(R.id.list_projects);
        textVersion = navigationView.findViewById(R.id.text_version);
        searchText = menuDrawer.findViewById(R.id.et_search);
        clearText = menuDrawer.findViewById(R.id.iv_clear);

        projectViewListAdapter = new ProjectViewListAdapter(mContext);
        //set item click listener
        projectViewListAdapter.setOnItemClickListener(this);
        //adapter to listview
        projectListView.setAdapter(projectViewListAdapter);
        clearText.setOnClickListener(this);

        //search project list based on keyword search
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters the adapter with the whole current text, so clearing the
                // field through onClick also re-runs the filter.
                projectViewListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Turns on fast scrolling for the project list.
     */
    private void setFastScroll(Boolean enable) {
        projectListView.setFastScrollEnabled(true);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks are ignored without a listener. With one, the position goes to it, and then the
        // sliding drawer toggles its open state with animation.
        if (buttonClickListener != null) {
            buttonClickListener.onProjectListItemClicked(position);
            menuDrawer.animateToggle();
        }
    }

    @Override
    public void onClick(View v) {
        // The clear icon is the only view that registers this class as its click listener.
        if (v.getId() == R.id.iv_clear) {
            searchText.setText("");
        }
    }

    /**
     * Receives both the header's project button taps and the list item clicks, by position.
     */
    public interface ProjectButtonClickListener {
        void onProjectButtonClick();

        void onProjectListItemClicked(int pos);
    }

    public void setProjectButtonClickListener(ProjectButtonClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    /**
     * Both setters write the same field, so the most recent call decides which listener receives
     * both callbacks.
     */
    public void setProjectItemClickListener(ProjectButtonClickListener clickListener) {
        this.buttonClickListener = clickListener;
    }

    /**
     * Requires initMenuView to have run, since it uses the adapter. When the list is non-null,
     * selectedProjectIndex must be a valid index or get throws; a null list shows an empty header
     * name. For example, projects ["A", "B"] with index 1 puts "B" in the header.
     */
    public void setProjectList(List<String> projects, int selectedProjectIndex) {
        projectViewListAdapter.setProjects(projects, selectedProjectIndex);
        if (textProjectName != null) {
            textProjectName.setText(projects != null ? projects.get(selectedProjectIndex) : "");
        }
        setFastScroll(true);
    }
}
