package com.pelberio.shared.vrreaderapi.notificationmessaging;

import java.util.Date;

/**
 * The reader's answer to one command. No setters, so the fields are fixed once constructed.
 */
public class CommandResponseEvent {
    // Private data members
    private String mCommand;
    private String mResponse;
    private boolean mSuccess;
    private Date mDate;

    // Public constructor
    public CommandResponseEvent(final String command,
                                final String response,
                                final boolean success,
                                final Date date) {
        this.mCommand = command;
        this.mResponse = response;
        this.mSuccess = success;
        this.mDate = date;
    }

    // Getters
    public String getCommand() {return this.mCommand;}
    public String getResponse() {return this.mResponse;}
    public boolean getSuccess() {return this.mSuccess;}
    public Date getDate() {return this.mDate;}
}
