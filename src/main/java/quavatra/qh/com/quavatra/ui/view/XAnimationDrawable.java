/*
 * Plays a frame animation on an ImageView by swapping image resources on a timer. setAnimation
 * loads the frame ids, either copied from a list or read from the item tags of an XML resource,
 * and must run before start, which otherwise returns without doing anything. start schedules an
 * AnimTimerTask on a java.util.Timer. Each tick posts a message to AnimHandler, which sets the
 * frame and advances mFrameIndex on the handler's thread, so view changes stay off the timer
 * thread. stop cancels the timer and the task and drops any queued messages.
 */
package quavatra.qh.com.quavatra.ui.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XAnimationDrawable {

    private static final int MSG_START = 241;
    private static final int MSG_STOP = 242;

    private final static int STATE_RUNNING = 244;
    private final static int STATE_STOP = 243;

    /**
     * Checked by both the task and the handler, so ticks or messages still under way after a stop
     * do nothing.
     */
    private int mState = STATE_RUNNING;

    private ImageView mImageView = null;
    private List mResourceIdList = null;
    private Timer mTimer = null;
    private AnimTimerTask mTimeTask = null;
    /**
     * Advanced only by the handler; the task only reads it, or resets it at the end of a pass.
     */
    private int mFrameIndex = 0;
    private boolean isLooping = false;

    /**
     * Built without a Looper argument, so it handles messages on the Looper of the thread that
     * creates this object.
     */
    private Handler AnimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // The bounds and state checks make a message that arrives after stop, or after
                    // the index was reset, do nothing.
                    if (mFrameIndex >= 0 && mFrameIndex < mResourceIdList.size() && mState == STATE_RUNNING) {
                        mImageView.setImageResource((int) mResourceIdList.get(mFrameIndex));
                        mFrameIndex++;
                    }
                    break;
                case MSG_STOP:
                    // Acts only while a task is still scheduled; after stop() there is nothing
                    // left to cancel.
                    if (mTimeTask != null) {
                        mFrameIndex = 0;
                        mTimer.purge();
                        mTimeTask.cancel();
                        mState = STATE_STOP;
                        mTimeTask = null;
                        if (isLooping) {
                            mImageView.setImageResource(0);
                        }
                    }
                    break;
            }
        }
    };

    public XAnimationDrawable() {
        mTimer = new Timer();
    }

    public void setAnimation(ImageView imageView, List resourceIdList) {
        mImageView = imageView;
        // The ids are copied into a new list, so later changes to the caller's list do not affect
        // playback.
        mResourceIdList = new ArrayList<>();
        mResourceIdList.clear();
        mResourceIdList.addAll(resourceIdList);
    }

    public void setAnimation(Context context, int xmlId, final ImageView imageView) {
        mImageView = imageView;
        mResourceIdList = new ArrayList<>();
        mResourceIdList.clear();

        // Parsing runs synchronously, so the list is filled before this method returns.
        loadFromXml(context, xmlId, new OnParseListener() {
            @Override
            public void onParse(List idList) {
                mResourceIdList.addAll(idList);
            }
        });
    }

    private void loadFromXml(Context context, int xmlId, OnParseListener listener) {
        XmlResourceParser xrp = null;

        // With a null context the listener is never called and the frame list stays empty, so
        // start then returns at once.
        if (context == null) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        xrp = context.getResources().getXml(xmlId);

        try {
            int eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (xrp.getName().equals("item")) {
                            for (int i = 0; i < xrp.getAttributeCount(); i++) {
                                if (xrp.getAttributeName(i).equals("drawable")) {
                                    // Drops the first character of the value and parses the rest
                                    // as a decimal integer; text that is not numeric throws
                                    // NumberFormatException, which is not caught here.
                                    list.add(Integer.parseInt(xrp.getAttributeValue(i).substring(1)));
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xrp.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            xrp.close();
        }

        if (listener != null) {
            listener.onParse(list);
        }
    }

    public interface OnParseListener {
        void onParse(List list);
    }

    public void start(boolean loop, int msec) {
        stop();
        if (mResourceIdList == null || mResourceIdList.size() == 0) {
            return;
        }
        // This is always true after stop(), which nulls the timer, because a cancelled Timer
        // cannot take new tasks.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        isLooping = loop;
        mFrameIndex = 0;
        mState = STATE_RUNNING;
        mTimeTask = new AnimTimerTask();
        // A delay of 0 shows the first frame at once; msec must be positive, or schedule throws
        // IllegalArgumentException.
        mTimer.schedule(mTimeTask, 0, msec);
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimeTask != null) {
            mFrameIndex = 0;
            mState = STATE_STOP;
            mTimeTask.cancel();
            mTimeTask = null;
        }

        if (AnimHandler != null) {
            AnimHandler.removeMessages(MSG_START);
            AnimHandler.removeMessages(MSG_STOP);
            // Clears everything still queued, so a frame posted just before stop is not shown
            // after it.
            AnimHandler.removeCallbacksAndMessages(null);
        }
    }

    class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mFrameIndex < 0 || mState == STATE_STOP) {
                return;
            }
            // Example with three frames and loop false: ticks 0 to 2 show frames 0 to 2, and tick
            // 3 finds index 3, resets it and posts MSG_STOP. With loop true, that tick shows
            // nothing and tick 4 starts again at frame 0.
            if (mFrameIndex >= mResourceIdList.size()) {
                mFrameIndex = 0;
                if (!isLooping) {
                    AnimHandler.obtainMessage(MSG_STOP, 0, 0, null).sendToTarget();
                }
            } else {
                AnimHandler.obtainMessage(MSG_START, 0, 0, null).sendToTarget();
            }
        }
    }
}
