/*
 * Combines registration status reads and writes from two sources, chosen per call by a forward
 * flag: the local registration status service for ordinary registrations, and the forward services
 * for registrations passed on to another party. Forwarded status is read from the forward record
 * found by registration id. Forwarded status is written through a command dispatched by the
 * forward service. Both write paths end by calling the caller's AggrStatusChangeListener. The
 * extended status adds four forward buttons to the local button states, plus sender and receiver
 * descriptions built from the forward's latest change and the name of the user who made it.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.commandhandling.CommandDispatcherResultListener;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.dto.User;
import com.zalrilix.ajour.ui.viewmodels.RegistrationStatusButtonStates;
import com.zalrilix.ajour.util.I18N;
import com.zalrilix.ajour.util.LogHelper;

import java.util.HashMap;
import java.util.UUID;

import org.joda.time.DateTime;

public class AggrRegStatusService extends BaseService
{
	private IRegistrationStatusService _regStatusSvc = new RegistrationStatusService();
	private final ForwardV2Service _forwardv2Service = new ForwardV2Service();
	private IUserService _userService = new UserService();
	private final ForwardReadService _forwardReadService = new ForwardReadService();
	private RegistrationService _registrationService = new RegistrationService();
	
	/**
	 * When forward is true and a forward record exists, the registration's status is replaced by
	 * the forward's current status; otherwise the stored status is returned unchanged.
	 */
	public Registration getRegistration(UUID registrationId, boolean forward) {
		Registration reg = _registrationService.getRegistration(registrationId);
		if (forward) {
			Forward forwardSingle = _forwardReadService.getForwardByRegistrationId(registrationId);
			if (forwardSingle != null) {
				reg.setStatus(forwardSingle.CurrentStatus);
			}
		}
		return reg;
	}

	public void deleteRegistrationHistories(UUID registrationId) {
		_regStatusSvc.deleteRegistrationHistories(registrationId);
	}

	public RegistrationStatus getCurrentRegistrationStatus(UUID registrationId, boolean forward)
	{
		if (!forward)
			return _regStatusSvc.getCurrentRegistrationStatus(registrationId);
		else {
			
			Forward forwardSingle = _forwardReadService.getForwardByRegistrationId(registrationId);
			if (forwardSingle != null)
				return forwardSingle.CurrentStatus;
			else {
				// On the forward path, a registration with no forward record reports
				// RegistrationStatus.None instead of falling back to the local status.
				LogHelper.logWarning("NB, asking for forward-status on non-forwarded reg., " + registrationId);
				return RegistrationStatus.None;
			}
		}
	}

	private void trackStatusChangeEvent(boolean forward, RegistrationStatus newStatus) {
		HashMap<String, String> properties = new HashMap<String, String>();        
		properties.put("forward_status", Boolean.toString(forward));
		properties.put("new_status", newStatus.title());
		LogHelper.sendEvent("registration_status_changed", properties);
	}     
	
	/**
	 * Records an analytics event and then changes the status. On the forward path the listener is
	 * called from the dispatcher's onHandled callback, so it runs only once the command is
	 * handled, not when it fails or is rejected. On the local path it is called right after the
	 * synchronous write.
	 */
	public void addRegistrationStatus(UUID registrationId, Integer customerPropertyId, RegistrationStatus status, boolean checked, boolean forward, final AggrStatusChangeListener listener) 
	{
		trackStatusChangeEvent(forward, status);

		LogHelper.logWarning("addRegistrationStatus, " + status + " to: " +checked + ", forward?" + forward);

		if (forward) 
		{
			_forwardv2Service.setStatusForReg(status, checked, registrationId, new CommandDispatcherResultListener() {

				@Override
				public void onHandled() {
					listener.statusChanged();

				}

				@Override
				public void onFailed(String error) 
				{
				}

				@Override
				public void onRejected(String error) {
				}
			});
		}
		else
		{
			_regStatusSvc.addRegistrationStatus(registrationId, customerPropertyId, status, checked);
			listener.statusChanged();
		}       
	}

	public RegistrationStatusService.ExtendedRegistrationStatus getExtendedRegistrationStatus(UUID regId) 
	{
		
		LogHelper.logWarning("in getExtendedRegistrationStatus");
		RegistrationStatusService.ExtendedRegistrationStatus extendedStatus = _regStatusSvc.getExtendedRegistrationStatus(regId);

		// The four forward buttons start OFF, so a registration without a forward record shows
		// none of them, whatever the local service returned.
		extendedStatus.ForwardSenderApprove = RegistrationStatusButtonStates.OFF;
		extendedStatus.ForwardSenderReject = RegistrationStatusButtonStates.OFF;
		extendedStatus.ForwardReceiverDone = RegistrationStatusButtonStates.OFF;
		extendedStatus.ForwardReceiverReject = RegistrationStatusButtonStates.OFF;
		
		Forward forward = _forwardReadService.getForwardByRegistrationId(regId);

		if (forward != null)
		{
			//normal status:
			switch(forward.CurrentStatus)
			{
			case Done:
				extendedStatus.ForwardSenderApprove = RegistrationStatusButtonStates.ON;
				break;
			case NotApproved:
				extendedStatus.ForwardSenderReject = RegistrationStatusButtonStates.ON;
				break;

			case Completed:
				extendedStatus.ForwardReceiverDone = RegistrationStatusButtonStates.ON;
				break;
			case Rejected:
				extendedStatus.ForwardReceiverReject = RegistrationStatusButtonStates.ON;
				break;
			default:
				break;
			}

			// The overruled status is applied after the current one, so when both name the same
			// button it ends as OVERRULED; for example, CurrentStatus Done with OverruledStatus
			// Done leaves ForwardSenderApprove OVERRULED.
			switch(forward.OverruledStatus)
			{
			case Done:
				extendedStatus.ForwardSenderApprove = RegistrationStatusButtonStates.OVERRULED;
				break;
			case NotApproved:
				extendedStatus.ForwardSenderReject = RegistrationStatusButtonStates.OVERRULED;
				break;

			case Completed:
				extendedStatus.ForwardReceiverDone = RegistrationStatusButtonStates.OVERRULED;
				break;
			case Rejected:
				extendedStatus.ForwardReceiverReject = RegistrationStatusButtonStates.OVERRULED;
				break;
			default:
				break;
			}

			// Sender text can exist only for Done or NotApproved, and receiver text only for
			// Completed or Rejected, so at most one of the two descriptions is non-null.
			extendedStatus.SenderStatusDescription = getRegistrationStatusDescriptionV2(0, forward);
			extendedStatus.ReceiverStatusDescription = getRegistrationStatusDescriptionV2(1, forward);
		}

		return extendedStatus;

	}


	/**
	 * 
	 * @param partyId 0 for sender, 1 for receiver
	 */
	private String getRegistrationStatusDescriptionV2(int partyId, Forward forward)
	{
		LogHelper.logWarning("getRegistrationStatusDescriptionV2");
		
		// Both stay null unless the current status belongs to the requested party, in which case
		// the latest change's author and time are taken; a null author yields a null description.
		UUID updatedBy = null;
		DateTime updatedAt = null;

		if (partyId == 0 && (forward.CurrentStatus == RegistrationStatus.Done || forward.CurrentStatus==RegistrationStatus.NotApproved)) {
			updatedBy = forward.LatestStatusChangeBy;
			updatedAt = forward.getLatestStatusChangeAt();
		}
		if (partyId == 1 && (forward.CurrentStatus==RegistrationStatus.Rejected || forward.CurrentStatus == RegistrationStatus.Completed)) {
			updatedBy = forward.LatestStatusChangeBy;
			updatedAt = forward.getLatestStatusChangeAt();
		}
		
		if (updatedBy == null)
			return null;
		
		User user = _userService.getUserById(updatedBy);
		String userStr = _userService.getFullName(user);

		// The localized pattern receives three strings in order: the change date as dd.MM.yyyy,
		// the time as HH:mm, and the user's full name.
		String description = String.format(I18N.getString(R.string.registration_status_timestamp_and_user), 
				updatedAt.toString("dd.MM.yyyy"), updatedAt.toString("HH:mm"), userStr);

		LogHelper.logWarning("OUT getRegistrationStatusDescriptionV2" + description);
		return description;
	}

	//Lookup helper:
	public Integer getSerialNumber(UUID id) 
	{
		return _registrationService.getSerialNumber(id);
	}
}
