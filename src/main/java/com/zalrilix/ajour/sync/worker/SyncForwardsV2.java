package com.zalrilix.ajour.sync.worker;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.exceptions.AjourSyncCancelledException;
import com.zalrilix.ajour.repositories.PropertyRepository;
import com.zalrilix.ajour.services.ForwardV2Service;
import com.zalrilix.ajour.services.ForwardWriteService;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.sync.Work;
import com.zalrilix.ajour.sync.WorkResult;
import com.zalrilix.ajour.sync.request.model.ConflictedRegistration;
import com.zalrilix.ajour.sync.request.model.FailedRegistration;
import com.zalrilix.ajour.sync.request.model.ItemToSync;
import com.zalrilix.ajour.sync.request.model.RegistrationSyncPlanRequest;
import com.zalrilix.ajour.sync.request.model.RegistrationSyncPlanResponse;
import com.zalrilix.ajour.sync.request.model.RegistrationSyncRequest;
import com.zalrilix.ajour.sync.request.model.RegistrationSyncResponse;
import com.zalrilix.ajour.sync.request.model.RejectedRegistration;
import com.zalrilix.ajour.sync.request.model.SyncCommand;
import com.zalrilix.ajour.sync.request.model.SyncedRegistration;
import com.zalrilix.ajour.util.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 *  Uses the sync/v1/registrations - to POST commands for the known regs of each property, and update the
 *  forward state of those regs from the server response.
 */
public class SyncForwardsV2 extends Work {

    private IRegistrationService _registrationService;
    private ForwardV2Service _forwardService;
    private PropertyRepository _propertyRepository;
    private ForwardWriteService _forwardWriteService;

    /**
     * Does the work
     *
     * @return WorkResult
     */
    @Override
    public WorkResult work() throws AjourSyncCancelledException, AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {
        // Cancellation is checked only once, before any network call. After the property loop
        // starts, it runs to the end or until an exception.
        WorkResult result = new WorkResult();
        sendNotification(getDescriptionResourceId());
        checkCancelStatus();

        // These services are created on each work() call. The private helpers below rely on work()
        // having set them.
        _registrationService = new RegistrationService();
        _forwardService = new ForwardV2Service();
        _propertyRepository = new PropertyRepository();
        _forwardWriteService = new ForwardWriteService();

        List<Integer> propertyIds = getPropertyIds();
        // Null means no property selection, so every stored property's CustomerPropertyId is used.
        // An empty list syncs nothing, yet still reports complete.
        if (propertyIds == null) {
            propertyIds = _propertyRepository.getColumnWhereOrdered(null, null, "CustomerPropertyId", Integer.class);
        }

        // Each property gets one plan call followed by one synchronize call. An exception stops
        // the remaining properties, and the result is never marked complete.
        for (Integer propertyId : propertyIds) {
             syncPlanForProperty(propertyId);
        }

        result.setComplete(true);
        return result;
    }

    private void syncPlanForProperty(int propertyId) throws AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {

        RegistrationSyncPlanRequest planRequest = new RegistrationSyncPlanRequest();
        // Only the property id is set on the plan request here.
        planRequest.CustomerPropertyId = propertyId;
        LogHelper.logWarning("syncPlanForProperty:"+propertyId+"#regs on device:" + planRequest.RegistrationRevisionsOnDevice.size());

        RegistrationSyncPlanResponse planResponse =
            new JsonCall<RegistrationSyncPlanRequest, RegistrationSyncPlanResponse>()
            .call(planRequest, new RegistrationSyncPlanResponse(),"/api/sync/v1/registrations/plan");

        syncRegs(planResponse, propertyId);
    }

    /**
     * the most important part. for each registrationsToSync, we send upp all it's local commands,
     * but ONLY IF: we know about that registration. (it might have been deleted recently!)
     */
    private void syncRegs(RegistrationSyncPlanResponse planResponse, int propertyId) throws AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {

        RegistrationSyncRequest syncRequest = new RegistrationSyncRequest();

        LogHelper.logWarning("RegistrationsToSync.length:"+planResponse.RegistrationsToSync.length);
        LogHelper.logWarning("(server may give us sync forward-info for regs we don't know about.)");

        List<ItemToSync> listItemsToSync = new ArrayList<>() ;

        for (UUID regId : planResponse.RegistrationsToSync) {

            ItemToSync toSync = new ItemToSync();

            com.zalrilix.ajour.dto.Registration aReg = _registrationService.getRegistration(regId);
            if (aReg == null) {
                LogHelper.logWarning("(deleted?) reg not found:"+regId);
                continue;
            }
            toSync.AggregateId =  regId.toString();
            // The local revision is sent as the last synced one. handleSyncReg raises it after
            // each accepted sync.
            toSync.LastSyncedRevision = aReg.getRevision();
            toSync.CommandsFromClient = commandsFromClient(aReg);

            // A registration with null or zero commands is still added, so its revision is
            // reported to the server.
            if (toSync.CommandsFromClient ==  null) {
                LogHelper.logWarning("null commands:"+regId);
            }
            else if (toSync.CommandsFromClient.size()  == 0) {
                if (LogForward.clientCmds)
                    LogHelper.logWarning("zero commands:"+regId);
            }
            else {

                if (LogForward.clientCmds)
                    LogHelper.logWarning("#"+toSync.CommandsFromClient.size()+": >0commands:" + toSync.CommandsFromClient.get(0) + " / " + regId);
            }

            listItemsToSync.add(toSync);
        }

        ItemToSync[] itemsToSync = listItemsToSync.toArray(new ItemToSync[listItemsToSync.size()]);
        syncRequest.ItemsToSync = itemsToSync;

        // Example: 10 ids in the plan and 8 found locally gives 2 skipped.
        int skippedRegs = planResponse.RegistrationsToSync.length - listItemsToSync.size();
        LogHelper.logWarning("made #"+listItemsToSync.size()+" items-to-sync, skipped:"+skippedRegs);

        RegistrationSyncResponse syncResponse =
            new JsonCall<RegistrationSyncRequest, RegistrationSyncResponse>()
                .call(syncRequest, new RegistrationSyncResponse(), "/api/sync/v1/registrations/synchronize");

        handleSyncResponse(syncResponse, propertyId);
    }

    /**
     * Handles the rejected, conflicted, failed and synced registrations of the response
     * @param syncResponse RegistrationSyncResponse
     */
    private void handleSyncResponse(RegistrationSyncResponse syncResponse, int propertyId) {

        if (LogForward.forwardResponse) {
            LogHelper.logInfo("forwardSyncResponse, #rejected: " + syncResponse.RejectedRegistrations.length +
                    ", #conflicted: " + syncResponse.ConflictedRegistrations.length +
                    ", #failed: " + syncResponse.FailedRegistrations.length +
                    ", #synced: " + syncResponse.SyncedRegistrations.length
            );
        }

        // Rejections are applied before the synced registrations. Conflicted and failed ones are
        // only passed to handlers that do nothing.
        for (RejectedRegistration r : syncResponse.RejectedRegistrations) { handleRejectReg(r, propertyId); }
        for (ConflictedRegistration r : syncResponse.ConflictedRegistrations) { handleConflictReg(r); }
        for (FailedRegistration r : syncResponse.FailedRegistrations) { handleFailReg(r); }

        LogHelper.logInfo("got syncedRegistrations: #"+syncResponse.SyncedRegistrations.length);
        for (SyncedRegistration r : syncResponse.SyncedRegistrations) { handleSyncReg(r, propertyId); }
    }

    /**
     * Drops the local commands of a rejected reg and takes over the server's latest forward state
     * @param reg RejectedRegistration
     */
    private void handleRejectReg(RejectedRegistration reg, int propertyId) {

        LogHelper.logWarning(String.format("rejectType: %s,\n %s,\n regId: %s,\n attributes:%s",
                reg.RejectionType,
                reg.LocalizableRejectionDescription,
                reg.AggregateId,
                Arrays.toString(reg.RejectionDescriptionVariables)
            ));

        for (String attr : reg.RejectionDescriptionVariables) {
            LogHelper.logWarning("attr:"+attr);
        }

        // if we resubmit the same item, it will fail again, and again, and again.
        // so the local commands are dropped.
        _forwardWriteService.deleteCommandsForRegistration(reg.AggregateId);

        // A missing forward in the server's state removes the local forward, so the device matches
        // the server.
        if (reg.LatestState.Forward == null) {
            // No forward status
            _forwardWriteService.deleteForwardForRegistration(reg.AggregateId);
        }
        else {
            // The forward is stored under the property currently being synced.
            Forward forward = reg.LatestState.Forward.mapToModel(propertyId);

            // Overwrites our own forward status with the server's
            _forwardWriteService.saveForward(forward);
        }
    }

    /**
     * this means: the client-commands were accepted.
     * @param signal SyncedRegistration
     */
    private void handleSyncReg(SyncedRegistration signal, int propertyId) {

        if (signal.Forward != null) {
            Forward forward = signal.Forward.mapToModel(propertyId);
            _forwardWriteService.saveForward(forward);
        }
        else if(signal.AggregateId != null) {
            _forwardWriteService.deleteForwardForRegistration(signal.AggregateId);
        }

        // if everything is ok: we SHOULD have stored latest status, so we have no more local changes.
        _forwardService.deleteCommandsForReg(signal.AggregateId);

        // The server's revision is stored. The next plan for this registration then sends it as
        // LastSyncedRevision.
        _registrationService.updateRevision(signal.AggregateId, signal.AggregateRevision);

        LogHelper.logInfo("synced Reg id:"+signal.AggregateId+" r"+signal.AggregateRevision);
    }

    /**
     * Returns the local commands for the registration
     * @param aReg Registration
     * @return List of SyncCommand
     */
    private List<SyncCommand> commandsFromClient(com.zalrilix.ajour.dto.Registration aReg) {
        return _forwardService.getCommandsForReg(aReg);
    }



    /**
     * Conflicted registrations are currently ignored.
     * @param conReg ConflictedRegistration
     */
    private void handleConflictReg(ConflictedRegistration conReg) {
    }

    /**
     * Failed registrations are currently ignored.
     * @param reg FailedRegistration
     */
    private void handleFailReg(FailedRegistration reg) {
    }

    /**
     * Returns description of the work
     *
     * @return ResourceId
     */
    @Override
    public int getDescriptionResourceId() {
        return R.string.sync_desc_forwards;
    }
}
