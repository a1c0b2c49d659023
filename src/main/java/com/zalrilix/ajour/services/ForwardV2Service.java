/*
 * Manages the forward commands tied to registrations. It loads a registration's stored commands
 * and turns each one into a SyncCommand whose body has the concrete command type. It can also
 * delete a registration's stored commands, and it builds and dispatches commands that set or
 * cancel the sender or receiver status of a registration's forward. Authorization is handed to a
 * rules object built from the same repositories. The constructor creates every repository and the
 * dispatcher, and all methods share them.
 */
package com.zalrilix.ajour.services;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.commandhandling.AsyncCommandDispatcher;
import com.zalrilix.ajour.commandhandling.CancelForwardReceiverStatus;
import com.zalrilix.ajour.commandhandling.CancelForwardSenderStatus;
import com.zalrilix.ajour.commandhandling.ChangeForwardReceiverStatus;
import com.zalrilix.ajour.commandhandling.ChangeForwardSenderStatus;
import com.zalrilix.ajour.commandhandling.Command;
import com.zalrilix.ajour.commandhandling.CommandDispatcherResultListener;
import com.zalrilix.ajour.commandhandling.DeleteForward;
import com.zalrilix.ajour.commandhandling.ForwardRegistration;
import com.zalrilix.ajour.commandhandling.ReassignForwardedUsersOnRegistration;
import com.zalrilix.ajour.dto.DtoSyncCommand;
import com.zalrilix.ajour.dto.Forward;
import com.zalrilix.ajour.dto.Registration;
import com.zalrilix.ajour.dto.RegistrationStatus;
import com.zalrilix.ajour.repositories.ForwardCmdRepository;
import com.zalrilix.ajour.repositories.PermissionRepository;
import com.zalrilix.ajour.repositories.RegistrationRepository;
import com.zalrilix.ajour.repositories.UserRepository;
import com.zalrilix.ajour.sync.request.model.SyncCommand;
import com.zalrilix.ajour.util.Ason;
import com.zalrilix.ajour.util.StringArray;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ForwardV2Service extends BaseService {
    /**
     * Shared with the authorization rules built in authorize, as well as used for the forward
     * lookup in setStatusForReg.
     */
    private final ForwardReadService _forwardReadService;
    private ForwardCmdRepository _forwardCmdRepository;
    private UserRepository _userRepository;
    private PermissionRepository _permissionRepository;
    private RegistrationRepository _registrationRepository;
    /**
     * Runs the commands built in setStatusForReg; results reach the caller only through the
     * listener it passes in.
     */
    private AsyncCommandDispatcher _commandDispatcher;

    /**
     * Nothing is injected, so each service instance holds its own repositories and dispatcher.
     */
    public ForwardV2Service() {
        super();
        _forwardReadService = new ForwardReadService();
        _forwardCmdRepository = new ForwardCmdRepository();
        _userRepository = new UserRepository();
        _permissionRepository = new PermissionRepository();
        _registrationRepository = new RegistrationRepository();
        _commandDispatcher = new AsyncCommandDispatcher();
    }

    public void deleteCommandsForReg(UUID registrationId) {
        // Removes every stored forward command row for the registration; the id goes in as a bound
        // parameter for the placeholder.
        _forwardCmdRepository.deleteWhere("RegistrationId = ?", StringArray.create(registrationId));
    }

    public List<SyncCommand> getCommandsForReg(Registration reg) {
        // Ordering by Created keeps the commands in the order they were stored, so they can be
        // replayed in sequence.
        List<DtoSyncCommand> dbCommands =
                _forwardCmdRepository.getWhereOrdered("RegistrationId = ?", StringArray.create(reg.getId()), "Created");
        List<SyncCommand> l = new ArrayList<SyncCommand>();
        Gson gson = Ason.getInstance();
        for (DtoSyncCommand cmd : dbCommands) {
            JsonReader reader = new JsonReader(new StringReader(cmd.CommandBody));
            // Every command in the list gets the registration's current revision, not a revision
            // of its own.
            SyncCommand syncCommand = new SyncCommand(cmd, reg.getRevision());
            // CommandType is matched exactly and case-sensitively against seven names; a null type
            // makes the string switch throw NullPointerException.
            switch (cmd.CommandType) {
                case "ForwardRegistration":
                    syncCommand.CommandBody = gson.fromJson(reader, ForwardRegistration.class);
                    break;
                case "DeleteForward":
                    syncCommand.CommandBody = gson.fromJson(reader, DeleteForward.class);
                    break;
                case "ChangeForwardReceiverStatus":
                    syncCommand.CommandBody = gson.fromJson(reader, ChangeForwardReceiverStatus.class);
                    break;
                case "CancelForwardReceiverStatus":
                    syncCommand.CommandBody = gson.fromJson(reader, CancelForwardReceiverStatus.class);
                    break;
                case "ChangeForwardSenderStatus":
                    syncCommand.CommandBody = gson.fromJson(reader, ChangeForwardSenderStatus.class);
                    break;
                case "CancelForwardSenderStatus":
                    syncCommand.CommandBody = gson.fromJson(reader, CancelForwardSenderStatus.class);
                    break;
                case "ReassignForwardedUsersOnRegistration":
                    syncCommand.CommandBody = gson.fromJson(reader, ReassignForwardedUsersOnRegistration.class);
                    break;
                default:
                    // An unrecognized type aborts the whole call, so one bad row means no commands
                    // are returned for the registration.
                    throw new IllegalArgumentException();
            }
            l.add(syncCommand);
        }
        return l;
    }

    /**
     * With change true the status is set, otherwise it is cancelled. For example, a status whose
     * role is SENDER with change false produces CancelForwardSenderStatus. If the forward lookup
     * returns null, building the command throws NullPointerException before anything is
     * dispatched.
     */
    void setStatusForReg(RegistrationStatus status, boolean change, UUID regId, CommandDispatcherResultListener listener) {
        // The acting user is read from the application's current user on each call and stored in
        // the command.
        UUID userId = AjourApplication.getCurrentUser().getId();
        Forward forward = _forwardReadService.getForwardByRegistrationId(regId);
        Command cmd;
        if (change) {
            cmd = changeStatus(userId, forward, status);
        } else {
            cmd = cancelStatus(userId, forward, status);
        }
        _commandDispatcher.handleCommand(cmd, listener);
    }

    /**
     * Only the SENDER role selects the sender command; every other role falls to the receiver
     * command. The status travels inside the command.
     */
    private Command changeStatus(UUID userId, Forward forward, RegistrationStatus status) {
        if (status.role() == RegistrationStatus.SENDER) {
            return new ChangeForwardSenderStatus(forward.RegistrationId, forward.getId(), status, userId);
        } else {
            return new ChangeForwardReceiverStatus(forward.RegistrationId, forward.getId(), status, userId);
        }
    }

    /**
     * Cancel commands carry only the registration, forward and user ids, not the status; the
     * status here only picks sender or receiver.
     */
    private Command cancelStatus(UUID userId, Forward forward, RegistrationStatus status) {
        if (status.role() == RegistrationStatus.SENDER) {
            return new CancelForwardSenderStatus(forward.RegistrationId, forward.getId(), userId);
        } else {
            return new CancelForwardReceiverStatus(forward.RegistrationId, forward.getId(), userId);
        }
    }

    /**
     * A new rules object is built on each call. AuthorizeForwardCases receives userId first and
     * regId second, the reverse of this method's parameter order.
     */
    public ForwardAuthorization authorize(UUID regId, UUID userId) {
        DefaultForwardRules auth =
                new DefaultForwardRules(_userRepository, _permissionRepository, _forwardReadService, _registrationRepository);
        return auth.AuthorizeForwardCases(userId, regId);
    }
}
