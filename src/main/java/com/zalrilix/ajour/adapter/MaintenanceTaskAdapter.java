/*
 * Builds one list row per maintenance task of a task group, showing the task's details, its status
 * image, a completion checkbox and a comment panel that slides in with a photo button and a save
 * button. The task list comes from the ITaskAdapterUtilizer through updateDataSet, which the
 * constructor calls. Checkbox changes, photo requests, comment saves and photo file lookups all go
 * back through that same utilizer. Two kinds of state live in the adapter and can be read out
 * through getters and passed to a new instance: _flags records which rows have their comment panel
 * open, and savedComment with its position keeps text typed before a photo was requested.
 */
package com.zalrilix.ajour.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.dto.MaintenanceTask;
import com.zalrilix.ajour.dto.TaskGroup;
import com.zalrilix.ajour.dto.enums.TaskStatus;
import com.zalrilix.ajour.util.BitmapHelper;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MaintenanceTaskAdapter extends BaseAdapter implements IUpdateData{
    private List<MaintenanceTask> _maintenanceTasks;
    private LayoutInflater _layoutInflater;
    /**
     * One entry per row position; true means that row's comment panel is open. updateDataSet fills
     * it with false only when it is null, so a list passed in is used as it is, size included.
     */
    private List<Boolean> _flags;

    /**
     * Comment text typed before the photo button was pressed. When not null, the row it was typed
     * in shows it instead of the task's stored execution comment. A comment given to the
     * constructor comes with that row's position; with position -1 every row shows it.
     */
    private String savedComment;
    /**
     * Set to the row position when that row's photo button is pressed.
     */
    private int _savedCommentPosition = -1;
    private TaskGroup _taskGroup;

    private ITaskAdapterUtilizer _utilizer;

    /**
     * flags may be null to start with every panel closed; comment and commentPosition may be null
     * and -1 when no text has to be restored.
     */
    public MaintenanceTaskAdapter(final TaskGroup taskGroup, final ITaskAdapterUtilizer utilizer, final List<Boolean> flags, final String comment, final int commentPosition)
    {
        _layoutInflater = (LayoutInflater) AjourApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _taskGroup = taskGroup;
        _utilizer = utilizer;
        _flags = flags;
        savedComment = comment;
        _savedCommentPosition = commentPosition;
        // Must run after _utilizer and _flags are assigned, because it reads the tasks from the
        // utilizer and only builds _flags when it is still null.
        updateDataSet();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final MaintenanceTask maintenanceTask = _maintenanceTasks.get(position);

        // A new row is inflated on every call and convertView is ignored, so the listeners and
        // widget states set below are never carried over from another row.
        View maintenanceTaskRow = _layoutInflater.inflate(R.layout.taskgroupdetail_sublayout_maintenancerow, null);
        FrameLayout editImage = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.editImage);
        ImageView commentFlag = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.commentFlag);
        CheckBox doneCheckBox = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.doneCheckBox);
        TextView componentNumber = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.componentNumber);
        ImageView maintenanceStatus = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.maintenanceStatus);
        TextView executionDateText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.executionDateText);
        TextView nameText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.nameText);
        TextView amountText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.amountText);
        TextView typeText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.typeText);
        TextView manufactureText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.manufactureText);
        TextView warrantyText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.warrentyText);
        TextView activityText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.activityText);
        final RelativeLayout maintenanceComment = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.maintenance_comment_section);
        final EditText maintenanceText = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.maintenance_text);
        final ImageButton maintenance_commentphoto = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.maintenance_commentphoto);
        final Button maintenance_save_comment = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.maintenance_save_comment);

        View overlay = ViewHelper.getViewHandle(maintenanceTaskRow, R.id.overlay);


        // A task whose execution date differs from the group's is shown under the overlay, with
        // its edit image, comment flag and checkbox disabled.
        if (!_taskGroup.getExecutionDate().isEqual(maintenanceTask.getExecutionDate())){

            editImage.setEnabled(false);
            commentFlag.setEnabled(false);
            doneCheckBox.setEnabled(false);
            overlay.setVisibility(View.VISIBLE);
        } else {
            editImage.setEnabled(true);
            commentFlag.setEnabled(true);
            doneCheckBox.setEnabled(true);
            overlay.setVisibility(View.GONE);

        }

        //noinspection ConstantConditions
        if (maintenanceTask.getExecutionComment() != null && maintenanceTask.getExecutionComment().length() > 0 || maintenanceTask.getPhotoFileId() != null)
            commentFlag.setImageResource(R.drawable.ic_flag_red);
        else
            commentFlag.setImageResource(R.drawable.ic_flag);

        // The status image comes from the task's extended status, not from its basic status.
        maintenanceStatus.setImageResource(maintenanceTask.getExtendedStatus().getStatusImageId());

        // A completed task's checkbox stays clickable so it can be unchecked; an open task's
        // checkbox is clickable only while its basic status is Activated.
        if (maintenanceTask.isCompleted()) {
            doneCheckBox.setChecked(true);
            doneCheckBox.setBackgroundResource(R.drawable.checkbox_checked);

            doneCheckBox.setClickable(true);
        }
        else {
            doneCheckBox.setChecked(false);
            doneCheckBox.setClickable(maintenanceTask.getTaskStatus() == TaskStatus.TaskBasicStatus.Activated);
        }

        // Attached after setChecked above, so the starting state set there does not call
        // completedInvoked.
        doneCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> _utilizer.completedInvoked(maintenanceTask, isChecked));


        // The open state flips only while the group's extended status is ACTIVE, ACTIVEBUTLATE,
        // DONE or COMPLETEDBUTLATE; in any other status the click replays the current state. The
        // panel's slide distance is its own height, or -400 pixels while it has not been laid out
        // yet and its height is still 0.
        commentFlag.setOnClickListener(view -> {
            if (_taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVEBUTLATE || _taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.ACTIVE
                    ||_taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.DONE || _taskGroup.getExtendedStatus() == TaskStatus.TaskExtendedStatus.COMPLETEDBUTLATE)
                _flags.set(position, !_flags.get(position));
            int targetTranslation = -400;
            if (maintenanceComment.getHeight() > 0)
                targetTranslation = -maintenanceComment.getHeight();

            if (_flags.get(position)){

                // Opening: the panel is shown shifted up by its height and animated down to 0.
                maintenanceComment.setVisibility(View.VISIBLE);
                maintenanceComment.setTranslationY(targetTranslation);
                maintenanceComment.animate().translationY(0);
            } else{
                // Closing: the panel slides up first and is only set to GONE when the animation
                // ends.
                maintenanceComment.animate().translationY(targetTranslation).withEndAction(() -> {
                    maintenanceComment.setVisibility(View.GONE);
                });
            }
        });

        // A row rebuilt with its panel open shows it at rest without animating.
        if (_flags.get(position)){

            maintenanceComment.setVisibility(View.VISIBLE);

            maintenanceComment.setTranslationY(0);
        }


        // Added before the text is set further down, so that setText also runs onTextChanged and
        // gives the save button its starting state.
        maintenanceText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable s) {
            }

            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                // The save button is disabled while the trimmed text is empty; for example "   "
                // disables it and " a " enables it.
                enableButton(maintenance_save_comment, s.toString().trim().length() == 0);
            }
        });


        // Besides asking the utilizer for a photo, the typed text and this row's position are
        // kept, so the text is shown again instead of the stored comment when the rows are
        // rebuilt.
        maintenance_commentphoto.setOnClickListener(view -> {
            _utilizer.photoInvoked(maintenanceTask);
            savedComment = maintenanceText.getText().toString();
            _savedCommentPosition = position;
        });

        componentNumber.setText(String.format("# %s", maintenanceTask.getSerialNumber().toString()));
        executionDateText.setText(maintenanceTask.getExecutionDate().toString("dd.MM.yyyy"));
        nameText.setText(maintenanceTask.getDescription());
        // For example an amount of 3 gives "3 stk.".
        amountText.setText(String.format("%s stk.", maintenanceTask.getAmount().toString()));
        typeText.setText(maintenanceTask.getType());
        manufactureText.setText(maintenanceTask.getManufacture());
        activityText.setText(maintenanceTask.getActivityDescription());

        // Without warranty the text view keeps whatever the freshly inflated layout gives it.
        if (maintenanceTask.getWarranty()) {
            warrantyText.setText(I18N.getString(R.string.yes));
        }

        // The stored comment is shown unless a saved comment exists and its position is -1 or this
        // row. For example, with savedComment "abc" at position 2, row 2 shows "abc" and row 0
        // shows its stored comment.
        if(savedComment == null || (_savedCommentPosition >= 0 && _savedCommentPosition != position)){
            maintenanceText.setText(maintenanceTask.getExecutionComment());
        } else {
            maintenanceText.setText(savedComment);
        }

        // Empty text does nothing. Otherwise the panel slides up, and only at the end of that
        // animation is the comment passed to saveInvoked and the row marked closed. Focus and the
        // soft keyboard are dropped at once.
        maintenance_save_comment.setOnClickListener(view -> {
            if (!maintenanceText.getText().toString().isEmpty()) {
                int targetTranslation = -400;
                if (maintenanceComment.getHeight() > 0)
                    targetTranslation = -maintenanceComment.getHeight();

                maintenanceComment.animate().translationY(targetTranslation).withEndAction(() -> {
                    _utilizer.saveInvoked(maintenanceTask, maintenanceText.getText().toString());
                    _flags.set(position, false);
                    maintenanceComment.setVisibility(View.GONE);
                });

                maintenanceText.clearFocus();
                InputMethodManager imm = (InputMethodManager) parent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        });

        // A photo id with no matching file is logged and the button keeps its default image.
        UUID fileId = maintenanceTask.getPhotoFileId();
        if (fileId != null){
            File photo = _utilizer.getFileForId(fileId);
            if (photo == null) {
                LogHelper.logError("maintenance task comment photo with id " + fileId + " not found in file repository");
            }
            else {
                String photoPath = _utilizer.getPathForFile(photo);
                BitmapHelper bitmapHelper = new BitmapHelper();
                maintenance_commentphoto.setImageBitmap(bitmapHelper.BitmapRoundedButtonMask(photoPath));
            }
        }

        return maintenanceTaskRow;

    }

    /**
     * These two getters, together with getFlags, expose the state the constructor takes back in.
     */
    public String getMaintenanceComment(){return savedComment;}
    public int getMaintenanceCommentPosition(){return _savedCommentPosition;}

    @Override
    public int getCount() {
        return _maintenanceTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return _maintenanceTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    public List<Boolean> getFlags(){
        return _flags;
    }

    @Override
    public void updateDataSet()
    {
        // The task list is fetched again from the utilizer on every call, while an existing _flags
        // list is left as it is.
        _maintenanceTasks = _utilizer.getMaintenanceTasks();

        int size = _maintenanceTasks.size();

        if (_flags == null) {
            _flags = new ArrayList<>();

            for (int i = 0; i < size; ++i)
                _flags.add(false);
        }

        notifyDataSetChanged();
    }

    /**
     * disable true turns the button off and gives it the inactive background; false enables it
     * with the normal background.
     */
    private void enableButton(View button, boolean disable) {
        button.setEnabled(!disable);

        if (disable)
            button.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.comment_create_button_inactive));
        else
            button.setBackground(ContextCompat.getDrawable(AjourApplication.getContext(), R.drawable.comment_create_button));
    }
}
