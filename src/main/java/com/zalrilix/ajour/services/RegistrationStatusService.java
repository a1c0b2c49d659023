/*
 * Derives a registration's status from its history rows, in which the sender and the receiver each
 * post approve, reject, complete or cancel entries with a rising Version. addRegistrationStatus
 * appends an entry numbered one past the highest version of either party and then recomputes the
 * status. updateStatusOnRegistration writes that status into the registration's Status column;
 * deleteRegistrationHistories soft-deletes all history and recomputes the same way.
 * getExtendedRegistrationStatus turns each party's latest entry into button states and a
 * timestamp-and-user description for the UI. Party 1 selects the receiver history types, and any
 * other value selects the sender types.
 */
package com.zalrilix.ajour.services;

import android.content.ContentValues;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.RegistrationHistory;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.dto.enums.RegistrationHistoryType;
import com.zalrilix.ajour.repositories.IRegistrationHistoryRepository;
import com.zalrilix.ajour.repositories.RegistrationHistoryRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.ui.viewmodels.RegistrationStatusButtonStates;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;
import com.zalrilix.ajour.util.StringArray;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class RegistrationStatusService extends BaseService implements IRegistrationStatusService {

  /**
   * Each party's three history types; below they are joined, using each value's toString, into
   * quoted SQL IN lists placed in the query text.
   */
  private RegistrationHistoryType[] senderHistoryTypes = new RegistrationHistoryType[] { RegistrationHistoryType.SenderApproved, RegistrationHistoryType.SenderRejected, RegistrationHistoryType.SenderCancelled };
  private RegistrationHistoryType[] receiverHistoryTypes = new RegistrationHistoryType[] { RegistrationHistoryType.ReceiverCompleted, RegistrationHistoryType.ReceiverRejected, RegistrationHistoryType.ReceiverCancelled };
  private final String senderHistoryTypesClause = "('" + org.apache.commons.lang3.StringUtils.join(senderHistoryTypes,"','") + "')";
  private final String receiverHistoryTypesClause = "('" + org.apache.commons.lang3.StringUtils.join(receiverHistoryTypes,"','") + "')";

  private IRegistrationHistoryRepository _registrationHistoryRepository;

  private IUserService _userService = new UserService();
  private ForwardV2Service _forwardService = new ForwardV2Service();
  private RegistrationService _registrationService = new RegistrationService();

  public RegistrationStatusService(){
    _registrationHistoryRepository = new RegistrationHistoryRepository();
  }

  @Override
  public RegistrationStatus getCurrentRegistrationStatus(UUID registrationId) {
    // Published is the result when the id is null or when neither party has a non-deleted entry.
    RegistrationStatus status = RegistrationStatus.Published;

    if(registrationId != null) {
      // Newest non-deleted entry of either party, ranked by Version.
      RegistrationHistory statusByLatestVersion = _registrationHistoryRepository.getWhereOrderedSingle(
          "RegistrationId = ? AND Deleted = 0 AND (RegistrationHistoryType IN " + senderHistoryTypesClause + " OR " +
              "RegistrationHistoryType IN " + receiverHistoryTypesClause + ")",
          StringArray.create(registrationId),
          "Version DESC");

      if (statusByLatestVersion != null) {
        RegistrationHistoryType lastType = statusByLatestVersion.getRegistrationHistoryType();
        // A cancellation withdraws that party's answer, so the status falls back to the other
        // party's newest entry; e.g. SenderApproved at version 2 and ReceiverCancelled at 3 give
        // SenderApproved and thus Done. If the other party has no entry, the status stays
        // Published.
        if (lastType == RegistrationHistoryType.ReceiverCancelled || lastType == RegistrationHistoryType.SenderCancelled) {
          String clause = (lastType == RegistrationHistoryType.ReceiverCancelled) ? senderHistoryTypesClause : receiverHistoryTypesClause;
          statusByLatestVersion = _registrationHistoryRepository.getWhereOrderedSingle(
              "RegistrationId = ? AND Deleted = 0 AND RegistrationHistoryType IN " + clause, StringArray.create(registrationId), "Version DESC");
        }
      }

      if (statusByLatestVersion != null) {
        switch (statusByLatestVersion.getRegistrationHistoryType()) {
          // SenderCancelled has no break and falls through to ReceiverCancelled, so both map to
          // Published.
          case SenderCancelled: {
          }
          case ReceiverCancelled: {
            status = RegistrationStatus.Published;
            break;
          }
          case ReceiverCompleted: {
            status = RegistrationStatus.Completed;
            break;
          }
          case ReceiverRejected: {
            status = RegistrationStatus.Rejected;
            break;
          }
          case SenderApproved: {
            status = RegistrationStatus.Done;
            break;
          }
          case SenderRejected: {
            status = RegistrationStatus.NotApproved;
            break;
          }
        }
      }
    }
    return status;
  }

    @Override
    public void addRegistrationStatus(UUID registrationId,Integer customerPropertyId, RegistrationStatus registrationStatus, boolean status) {
        // Sends a log event, then converts the role and answer into a history type.
        LogHelper.sendEvent("update_status_on_registration");

        addRegistrationStatus(registrationId,customerPropertyId,getRegistrationHistoryType(registrationStatus, status));
    }

    @Override
    public void addRegistrationStatus(UUID registrationId, Integer customerPropertyId,  RegistrationHistoryType registrationHistoryType) {
    // Each party's top version, or -1 when it has none, so the first entry ever gets version 0;
    // e.g. sender at 2 and receiver at 4 give the new entry version 5.
    Integer statusVersionBySender = getRegistrationStatusVersionByParty(registrationId,0);
    Integer statusVersionByReceiver = getRegistrationStatusVersionByParty(registrationId,1);
    Integer maxVersion = -1;
      maxVersion = (statusVersionBySender <= statusVersionByReceiver)?statusVersionByReceiver:statusVersionBySender;


    RegistrationHistory historyItem = new RegistrationHistory();
    // The author is always the application's current user, not a parameter.
    historyItem.setCreatedByUserId(AjourApplication.getCurrentUser().getId());
    historyItem.setRegistrationHistoryType(registrationHistoryType);
    historyItem.setRegistrationId(registrationId);
    historyItem.setContent(null);
    historyItem.setCustomerPropertyId(customerPropertyId);
    historyItem.setVersion(maxVersion + 1);
    _registrationHistoryRepository.insert(historyItem);

    // Recomputes the Status column so that it reflects the new entry.
    updateStatusOnRegistration(registrationId);
  }

  private RegistrationHistoryType getRegistrationHistoryType(RegistrationStatus registrationStatus, boolean status) {
    RegistrationHistoryType registrationHistoryType;
    // role 1 is the receiver, type 3 the positive answer of either party
    if (registrationStatus.role() == RegistrationStatus.RECEIVER) {
      // A false status means the party withdraws its answer, which produces a Cancelled entry
      // whatever type() is.
      if (status) {
        registrationHistoryType = registrationStatus.type() == RegistrationStatus.ACCEPTED ? RegistrationHistoryType.ReceiverCompleted : RegistrationHistoryType.ReceiverRejected;
      } else {
        registrationHistoryType = RegistrationHistoryType.ReceiverCancelled;
      }
    } else {
      if (status) {
        registrationHistoryType = registrationStatus.type() == RegistrationStatus.ACCEPTED ? RegistrationHistoryType.SenderApproved : RegistrationHistoryType.SenderRejected;
      } else {
        registrationHistoryType = RegistrationHistoryType.SenderCancelled;
      }
    }
    return registrationHistoryType;
  }

  @Override
  public void deleteRegistrationHistories(UUID registrationId) {
    // Every history row of the registration, deleted or not, is soft-deleted; with none left,
    // getCurrentRegistrationStatus yields Published.
    List<RegistrationHistory> rh = _registrationHistoryRepository.getWhere("RegistrationId = ?", StringArray.create(registrationId));
    for (RegistrationHistory r:rh ) {
       r.setDeleted(true);
        updateSyncState(r);
      _registrationHistoryRepository.updateObject(r);
    }

    updateStatusOnRegistration(registrationId);
  }

  private void updateStatusOnRegistration(UUID registrationId) {
    RegistrationStatus status = getCurrentRegistrationStatus(registrationId);

    ContentValues values = new ContentValues();
    values.put("Status", status.toString());

    // Writes only the Status column, as the enum's toString, through a fresh repository instance.
    new RegistrationRepository().updateWhere(values, "Id = ?", StringArray.create(registrationId));
    LogHelper.logInfo("Saving status: %s", status.toString());
  }

  @Override
  public RegistrationHistory getRegistrationStatusByParty(UUID registrationId, int party) {
    // Any party value other than 1 selects the sender entries.
    String clause = (party == 1) ? receiverHistoryTypesClause : senderHistoryTypesClause;

    return _registrationHistoryRepository.getWhereOrderedSingle(
        "RegistrationId = ? AND Deleted = 0 AND RegistrationHistoryType IN " + clause, StringArray.create(registrationId),
        "Version DESC");
  }

  @Override
  public Integer getRegistrationStatusVersionByParty(UUID registrationId, int party) {
    String clause = (party == 1) ? receiverHistoryTypesClause : senderHistoryTypesClause;

    RegistrationHistory rh = _registrationHistoryRepository.getWhereOrderedSingle(
        "RegistrationId = ? AND Deleted = 0 AND RegistrationHistoryType IN" + clause, StringArray.create(registrationId),
        "Version DESC");
   // -1 stands for no entry, or an entry without a version, so that the max-plus-one in
   // addRegistrationStatus starts at 0.
   if(rh == null)
       return -1;
    if(rh.getVersion()==null)
        return -1;
    else
        return rh.getVersion();

  }

  /**
   * Holds button states for each party's approve and reject controls plus one description per
   * party; getExtendedRegistrationStatus fills only the four non-Forward states and the
   * descriptions.
   */
  public static class   ExtendedRegistrationStatus {
    public RegistrationStatusButtonStates SenderReject;
    public RegistrationStatusButtonStates SenderApprove;
    public RegistrationStatusButtonStates ReceiverReject;
    public RegistrationStatusButtonStates ReceiverDone;

    public RegistrationStatusButtonStates ForwardSenderReject;
    public RegistrationStatusButtonStates ForwardSenderApprove;
    public RegistrationStatusButtonStates ForwardReceiverReject;
    public RegistrationStatusButtonStates ForwardReceiverDone;

    public String SenderStatusDescription;
    public String ReceiverStatusDescription;
  }



  @Override
  public ExtendedRegistrationStatus getExtendedRegistrationStatus(UUID registrationId) {
      boolean senderOverrule = false;
      boolean receiverOverrule = false;

      RegistrationHistory rhsender = getRegistrationStatusByParty(registrationId, 0);

      RegistrationHistory rhreceiver = getRegistrationStatusByParty(registrationId, 1);

      ExtendedRegistrationStatus status = new ExtendedRegistrationStatus();
      status.SenderReject = RegistrationStatusButtonStates.OFF;
      status.SenderApprove = RegistrationStatusButtonStates.OFF;
      status.ReceiverReject = RegistrationStatusButtonStates.OFF;
      status.ReceiverDone = RegistrationStatusButtonStates.OFF;

    // a newer, not cancelled status from the other party overrules this party's status
    if (rhsender != null && rhreceiver != null) {
      // E.g. SenderApproved at version 2 and ReceiverRejected at version 3 overrule the sender, so
      // SenderApprove becomes OVERRULED while ReceiverReject is ON; equal versions overrule
      // neither side.
      int svarVersjon = rhsender.getVersion();
      int resultatVersjon = rhreceiver.getVersion();

      if (svarVersjon < resultatVersjon && rhreceiver.getRegistrationHistoryType() != RegistrationHistoryType.ReceiverCancelled) {
        senderOverrule = true;
      }
      else if (resultatVersjon < svarVersjon && rhsender.getRegistrationHistoryType() != RegistrationHistoryType.SenderCancelled) {
        receiverOverrule = true;
      }
    }

      String description = null;
    // A cancelled latest entry falls to the default branch and leaves both of that party's buttons
    // OFF.
    if (rhsender != null) {
      switch (rhsender.getRegistrationHistoryType()) {
        case SenderApproved:
          status.SenderApprove = senderOverrule ? RegistrationStatusButtonStates.OVERRULED : RegistrationStatusButtonStates.ON;
          status.SenderReject = RegistrationStatusButtonStates.OFF;
          break;
        case SenderRejected:
          status.SenderReject = senderOverrule ? RegistrationStatusButtonStates.OVERRULED : RegistrationStatusButtonStates.ON;
          status.SenderApprove = RegistrationStatusButtonStates.OFF;
          break;
        default:
          status.SenderReject = RegistrationStatusButtonStates.OFF;
          status.SenderApprove = RegistrationStatusButtonStates.OFF;
          break;
      }

      // Null when the entry is a cancellation.
      description = getRegistrationStatusDescription(rhsender);
    }

      String description2 = null;
    if (rhreceiver != null) {
      switch (rhreceiver.getRegistrationHistoryType()) {
        case ReceiverCompleted:
          status.ReceiverDone = receiverOverrule ? RegistrationStatusButtonStates.OVERRULED : RegistrationStatusButtonStates.ON;
          status.ReceiverReject = RegistrationStatusButtonStates.OFF;
          break;
        case ReceiverRejected:
          status.ReceiverReject = receiverOverrule ? RegistrationStatusButtonStates.OVERRULED : RegistrationStatusButtonStates.ON;
          status.ReceiverDone = RegistrationStatusButtonStates.OFF;
          break;
        default:
          status.ReceiverReject = RegistrationStatusButtonStates.OFF;
          status.ReceiverDone = RegistrationStatusButtonStates.OFF;
          break;
      }

      description2 = getRegistrationStatusDescription(rhreceiver);
    }

    status.SenderStatusDescription = description;
    status.ReceiverStatusDescription = description2;

    return status;
  }

  private String getRegistrationStatusDescription(RegistrationHistory rh) {
    RegistrationHistoryType historyType = rh.getRegistrationHistoryType();
    if (historyType == RegistrationHistoryType.SenderCancelled || historyType == RegistrationHistoryType.ReceiverCancelled) {
      return null;
    }
    // The localized template receives the creation date as dd.MM.yyyy, then the time as HH:mm,
    // then the author's full name, in that order.
    User user = _userService.getUserById(rh.getCreatedByUserId());
    String userFullName = _userService.getFullName(user);
    DateTime requestDate = rh.getCreated();

    String formatString = I18N.getString(R.string.registration_status_timestamp_and_user);

    return String.format(formatString, requestDate.toString("dd.MM.yyyy"),requestDate.toString("HH:mm"), userFullName);
  }

}
