// Stand-in for the application framework's AuthRequest: one request to the account server, run in the background
package ApplicationFramework.UserInterface.auth;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.ToIntFunction;

/**
 * One account request (check a user name, send a reset code, sign in, register, reset a
 * password). It is a {@link Callable} run by a task runner on {@link #executorFor(Executor)}; its
 * value is the server's status code ({@link AccountService#OK} when it went well). A request holds
 * a slot of its {@link AttemptCoordinator} from when it runs until it ends or is
 * {@link #release() released}; {@link #cancel()} makes a request that has not run yet end with
 * {@link AccountService#FAILED} without calling the server.
 */
public final class AuthRequest implements Callable<Integer> {
    /** What the request asks. */
    public enum Kind { CHECK_USER_NAME, SEND_RESET_CODE, SIGN_IN, REGISTER, RESET_PASSWORD }

    private final Kind kind;
    private final AttemptCoordinator attempts;
    private final AccountService service;
    private final ToIntFunction<AccountService> call;
    private final char[][] secrets;
    private volatile boolean cancelled;
    private boolean holdsSlot;

    private AuthRequest(Kind kind, AttemptCoordinator attempts, Object service, ToIntFunction<AccountService> call,
            char[]... secrets) {
        this.kind = kind;
        this.attempts = Objects.requireNonNull(attempts, "attempts");
        this.service = service instanceof AccountService account ? account : AccountService.OFFLINE;
        this.call = call;
        this.secrets = secrets;
    }

    public static AuthRequest checkUserName(AttemptCoordinator attempts, Object service, String userName) {
        return new AuthRequest(Kind.CHECK_USER_NAME, attempts, service, s -> s.checkUserName(userName));
    }

    public static AuthRequest sendResetCode(AttemptCoordinator attempts, Object service, String userName) {
        return new AuthRequest(Kind.SEND_RESET_CODE, attempts, service, s -> s.sendResetCode(userName));
    }

    /** The password is wiped once the request ended or was released. */
    public static AuthRequest signIn(AttemptCoordinator attempts, Object service, String userName, char[] password) {
        char[] copy = password.clone();
        return new AuthRequest(Kind.SIGN_IN, attempts, service, s -> s.signIn(userName, copy), copy);
    }

    public static AuthRequest register(AttemptCoordinator attempts, Object service, Registration registration) {
        char[] copy = registration.password().clone();
        Registration held = new Registration(registration.email(), registration.userName(), registration.firstName(),
                registration.lastName(), registration.country(), copy);
        return new AuthRequest(Kind.REGISTER, attempts, service, s -> s.register(held), copy);
    }

    public static AuthRequest resetPassword(AttemptCoordinator attempts, Object service, String userName,
            String resetCode, char[] password) {
        char[] copy = password.clone();
        return new AuthRequest(Kind.RESET_PASSWORD, attempts, service,
                s -> s.resetPassword(userName, resetCode, copy), copy);
    }

    public Kind kind() {
        return kind;
    }

    /** The executor the request runs on: the given one (the coordinator's when none is given). */
    public Executor executorFor(Executor worker) {
        return worker != null ? worker : attempts.worker();
    }

    /** Runs the request: asks the server unless cancelled or refused, and returns its status. */
    @Override
    public Integer call() {
        if (cancelled) {
            release();
            return AccountService.FAILED;
        }
        synchronized (this) {
            if (!holdsSlot) {
                if (!attempts.acquire()) {
                    throw new RejectedExecutionException("too many account requests run at once");
                }
                holdsSlot = true;
            }
        }
        try {
            if (kind == Kind.SIGN_IN && !attempts.mayAttempt()) {
                return AccountService.TOO_MANY_ATTEMPTS;
            }
            int status;
            try {
                status = call.applyAsInt(service);
            } catch (RuntimeException failure) {
                status = AccountService.FAILED;
            }
            if (kind == Kind.SIGN_IN) {
                if (status == AccountService.OK) {
                    attempts.recordSuccess();
                } else if (status == AccountService.WRONG_CREDENTIALS) {
                    attempts.recordFailure();
                }
            }
            return status;
        } finally {
            release();
        }
    }

    /** Asks the request not to run; one already running ends as it would. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Gives the request up after it failed badly: cancels it and releases it. */
    public void abandon() {
        cancel();
        release();
    }

    /** Gives back the request's slot and wipes its passwords; calling it again does nothing. */
    public void release() {
        synchronized (this) {
            if (holdsSlot) {
                holdsSlot = false;
                attempts.release();
            }
        }
        for (char[] secret : secrets) {
            Arrays.fill(secret, '\0');
        }
    }
}
