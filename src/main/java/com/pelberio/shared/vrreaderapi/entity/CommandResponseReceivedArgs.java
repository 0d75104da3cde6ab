/*
 * Holds the outcome of one reader command: its text, whether it succeeded, the response text, a
 * creation time and any exception raised while processing it.
 */
package com.pelberio.shared.vrreaderapi.entity;

import com.pelberio.shared.tools.DateTimeUtility;

import java.util.Date;

public class CommandResponseReceivedArgs
{
    private final String TAG = getClass().getSimpleName();

    public String command;
    public boolean commandSuccessful = false;
    public String response = "";
    public Date timestampUtc = DateTimeUtility.getDateUtc(null);

    // unhandled exception received while trying to process command
    public Exception associatedException;

    public boolean hasBeenSent;

    /**
     * Leaves the command empty rather than null, matching the empty default of response.
     */
    public CommandResponseReceivedArgs() {
        command = "";
    }

    public CommandResponseReceivedArgs(String command) {
        this.command = command;
    }
}
