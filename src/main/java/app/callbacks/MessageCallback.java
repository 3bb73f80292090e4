package app.callbacks;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of the mic and mode pages' own handlers (kind 1 MicSmHcFragment, 2 MicSmHcBleFragment,
 * 3 ModBleFragment, 4 MicSMFragment, 5 MicSMbleFragment). Nothing sends messages to these
 * handlers, so every message is left to the handler itself.
 */
public final class MessageCallback implements Handler.Callback {
    public final int kind;

    public MessageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
