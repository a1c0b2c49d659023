/*
 * Removes and reads category checks on a registration. Rows matching the local sync-state filter
 * are deleted outright, and every remaining matching row is soft-deleted with Deleted = 1 and
 * SyncState Updated. Reads skip rows with Deleted set. The repository is created once in the
 * constructor and used by every method.
 */
package com.zalrilix.ajour.services;

import android.content.ContentValues;

import com.zalrilix.ajour.dto.RegistrationCategoryCheck;
import com.zalrilix.ajour.repositories.IRegistrationCategoryCheckRepository;
import com.zalrilix.ajour.repositories.RegistrationCategoryCheckRepository;
import com.zalrilix.ajour.sync.SyncState;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class RegistrationCategoryCheckService extends BaseService {
  private final IRegistrationCategoryCheckRepository _registrationCategoryCheckRepository;

  public RegistrationCategoryCheckService() {
      super();
      _registrationCategoryCheckRepository = new RegistrationCategoryCheckRepository();
    }

    public void removeCategoryCheckForRegistrationId(UUID registrationId)
  {
    String where = "SyncState = 0 AND RegistrationId = ?";
    String[] selectionArgs = StringArray.create(registrationId);
    // The delete must come before the update. The update rewrites SyncState on every remaining row
    // of the registration, so running it first would change which rows the delete's SyncState
    // filter selects.
    _registrationCategoryCheckRepository.deleteWhere(where, selectionArgs);

    ContentValues values = new ContentValues();
    values.put("Deleted", 1);
    values.put("SyncState", SyncState.Updated.toString());
    where = "RegistrationId = ?";
    _registrationCategoryCheckRepository.updateWhere(values, where, selectionArgs);
  }

  public void removeCategoryChecks(List<UUID> categoryIds, UUID registrationId)
  {
    // Builds a literal list such as ('a', 'b'). The category ids are inlined, while only the sync
    // state and registration id are bound as arguments.
    String actualCategoriesToRemove = "('" + StringUtils.join(categoryIds, "', '") + "')";
    String where = "SyncState = ? AND RegistrationId = ? AND CategoryId IN " + actualCategoriesToRemove;
    String[] selectionArgs = StringArray.create(SyncState.Created, registrationId);

    _registrationCategoryCheckRepository.deleteWhere(where, selectionArgs);

    ContentValues values = new ContentValues();
    values.put("Deleted", 1);
    values.put("SyncState", SyncState.Updated.toString());
    where = "RegistrationId = ? AND CategoryId IN " + actualCategoriesToRemove;
    // The second filter has just one placeholder, so the arguments are rebuilt without the sync
    // state.
    selectionArgs = StringArray.create(registrationId);
    _registrationCategoryCheckRepository.updateWhere(values, where, selectionArgs);
  }

  public RegistrationCategoryCheck getRegistrationCategoryCheck(UUID registrationId, UUID categoryId)
  {
    String where = "RegistrationId = ? AND CategoryId = ? AND Deleted = 0";
    String[] selectionArgs = StringArray.create(registrationId, categoryId);
    return _registrationCategoryCheckRepository.getWhereSingle(where, selectionArgs);
  }

  public boolean isAnyChecked(UUID registrationId)
  {
    String where = "RegistrationId = ? AND Deleted = 0";
    String[] selectionArgs = StringArray.create(registrationId);
    // Any row not soft-deleted counts, so the result is true once at least one is found.
    return _registrationCategoryCheckRepository.countQuery("*", where, selectionArgs) > 0;
  }

  public void replace(RegistrationCategoryCheck registrationCategoryCheck) {
    _registrationCategoryCheckRepository.replace(registrationCategoryCheck);
  }
}
