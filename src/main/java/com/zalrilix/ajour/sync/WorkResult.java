/*
 * Outcome of one work item or a whole sync. It starts incomplete, with no error and an empty
 * message.
 */
package com.zalrilix.ajour.sync;

public class WorkResult {

    private boolean _complete = false;
    private boolean error = false;
    private String _errorMessage = "";

    public boolean hasError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isComplete() {
        return _complete;
    }

    public void setComplete(boolean complete) {
        _complete = complete;
    }

    public String getErrorMessage() {
        return _errorMessage;
    }

    /**
     * A non-empty message also sets the error flag, but an empty one never clears it. A null
     * message throws NullPointerException at isEmpty().
     */
    public void setErrorMessage(String message) {
        if(!message.isEmpty())
            setError(true);
        this._errorMessage = message;
    }

}
