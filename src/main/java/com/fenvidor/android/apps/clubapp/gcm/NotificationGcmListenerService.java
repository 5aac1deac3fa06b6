/*
 * Turns incoming GCM push messages into system notifications and handles the buttons on them.
 * onMessageReceived hands each message bundle to sendNotification, which branches on the bundle's
 * "type". Birthday and anniversary messages load a picture on an AsyncTask and post a big-picture
 * notification with WhatsApp, Call and Sms buttons; normal messages get the same picture treatment
 * without buttons; event messages post a text notification at once with Yes and No buttons. Each
 * button is a broadcast PendingIntent to the nested actionListener receiver, whose action string
 * decides between sending an RSVP request and opening a messaging, WhatsApp or phone app. All
 * paths share the static NOTIFICATION_ID, which serves as both notification id and PendingIntent
 * request code, and every notification opens MainActivity when tapped.
 */
package com.fenvidor.android.apps.clubapp.gcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.MainActivity;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.RsvpResponse;
import com.fenvidor.android.apps.clubapp.requests.RsvpRequest;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.HashMap;
import java.util.Random;

public class NotificationGcmListenerService extends GcmListenerService {

    private static final String TAG = "NotificationGcmListenerService";
    /**
     * Bounds for the random part of the id: random.nextInt(max) yields 0..99, and adding min
     * shifts that to 1..100, so a draw of 37 becomes 38.
     */
    final int min = 1;
    final int max = 100;
    /**
     * Shared by sendNotification and both AsyncTasks and reassigned before each notification is
     * built, so its value only means something for the notification being posted at that moment.
     */
    public  static  int NOTIFICATION_ID = 0;
    /**
     * Each button's broadcast carries one of these action strings; actionListener.onReceive
     * switches on them, so a button and its case must use the same constant.
     */
    private static final String WHATSAPP_ACTION = "com.fenvidor.android.apps.clubapp.gcm.WHATSAPP";
    private static final String SMS_ACTION = "com.fenvidor.android.apps.clubapp.gcm.SMS";
    private static final String CALL_ACTION = "com.fenvidor.android.apps.clubapp.gcm.CALL";
    private static final String YES_ACTION = "com.fenvidor.android.apps.clubapp.gcm.YES";
    private static final String EVENT_ACTION = "com.fenvidor.android.apps.clubapp.gcm.EVENT";
    private static final String EVENT_NO_ACTION = "com.fenvidor.android.apps.clubapp.gcm.EVENTNO";
    Activity activity;

    Random random = new Random();
    private BaseCallBack<RsvpResponse> rsvpCallBack = new BaseCallBack<RsvpResponse>(activity) {
        @Override
        public void onDataReady(RsvpResponse data) {

        }
    };

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Used only for logging here; sendNotification reads "message" from the bundle again
        // itself.
        String message = data.getString("message");
        Log.d("From: ", data.toString());
        Log.d("From: ", from);
        Log.d("Message: ", message);

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        // Topic and direct messages take the same path, since the topic branch above does nothing.
        sendNotification(data);
    }

    /**
     * Creates and shows a notification for the received GCM message, depending on its type.
     */
    private void sendNotification(Bundle data) {

        NOTIFICATION_ID = 0;
        Log.d("INotId", String.valueOf(NOTIFICATION_ID));
        NOTIFICATION_ID = random.nextInt(max) + min;
        // Random part is 1..100; adding currentTimeMillis and casting to int keeps only the low 32
        // bits, so the id can be negative. For example, 50 + 1700000000000 truncates to
        // -807049166. The same value is the notification id and the PendingIntent request code,
        // so back-to-back notifications don't replace each other.
        NOTIFICATION_ID = (int) (NOTIFICATION_ID + System.currentTimeMillis());

        // Tapping the notification body opens MainActivity; CLEAR_TOP brings an existing instance
        // forward and removes activities above it, and FLAG_ONE_SHOT lets this PendingIntent fire
        // only once.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // Only the event branch below uses this sound; the picture paths look the sound up again
        // in onPostExecute.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            // Only birthday, anniversary, normal and event types produce a notification; any other
            // type shows nothing. A missing "type" key makes getString return null, and the
            // resulting exception is logged by the catch below.
            if (data.getString("type").equals("birthday") || data.getString("type").equals("normal") || data.getString("type").equals("anniversary")) {
                if (data.getString("type").equals("birthday") || data.getString("type").equals("anniversary")) {
                    loadNotification(data.getString("message"), data.getString("mobile"), ("http://" + data.getString("image")), this);
                } else {
                    // Normal messages name a file under the backend's photos directory, so the URL
                    // is the backend base URL plus "/photos/" plus that name.
                    loadLiveNotification(data.getString("message"), (ClubAppApplication.getInstance().getBackendImageUrl() + "/photos/" + data.getString("image")), this);
                }


            } else if (data.getString("type").equals("event")) {
                // The event id goes as an extra on both button broadcasts, and the receiver sends
                // it to the server as event_id.
                String eventId = data.getString("eventid");
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(getApplicationContext().getString(R.string.app_name))
                        .setContentText(data.getString("message"))
                        .setStyle(new NotificationCompat.BigTextStyle().
                                bigText(data.getString("message")))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);


                // The Yes and No broadcasts share the request code and target class but differ in
                // action, so Android treats them as separate PendingIntents; with the same action,
                // FLAG_UPDATE_CURRENT would give both buttons one PendingIntent.
                Intent yesReceive = new Intent(this, actionListener.class);
                yesReceive.setAction(EVENT_ACTION);
                yesReceive.putExtra("eventid", eventId);
                PendingIntent pendingIntentYes = PendingIntent.getBroadcast(this, NOTIFICATION_ID, yesReceive, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.addAction(R.drawable.ic_done, "Yes", pendingIntentYes);


                Intent noReceive = new Intent(this, actionListener.class);
                noReceive.setAction(EVENT_NO_ACTION);
                noReceive.putExtra("eventid", eventId);
                PendingIntent pendingIntentNo = PendingIntent.getBroadcast(this, NOTIFICATION_ID, noReceive, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.addAction(R.drawable.ic_clear_white_24dp, "No", pendingIntentNo);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Posted at once on the calling thread, because this type has no image to wait
                // for.
                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            }
        } catch (Exception ex) {
            Log.d("gcmError", Log.getStackTraceString(ex));
        }
    }

    private void loadLiveNotification(String message, String url, Context context) {
        // doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the
        // main thread, so the notification is built only after the picture is ready.
        AsyncTask<String, Void, Bitmap> notificationAsyncTask = new AsyncTask<String, Void, Bitmap>() {
            // Set in doInBackground and read in onPostExecute; this message field hides the
            // enclosing method's message parameter inside the task.
            String imageUrl;
            String message;

            @Override
            protected void onPreExecute() {
                // Draws an id before the image load starts; onPostExecute draws again, and the
                // later value is the one used to post.
                NOTIFICATION_ID = (int) (random.nextInt(max) + min + System.currentTimeMillis());
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // The indexes follow the order of execute(message, url) at the end of the method.
                imageUrl = params[1];
                message = params[0];
                Bitmap bitmap;
                try {

                    // get() blocks the worker thread until Glide finishes; any failure, such as an
                    // unreachable URL, falls to the catch, so a notification always has a picture.
                    bitmap = Glide.with(getApplicationContext()).load(imageUrl).asBitmap().into(-1, -1).get();
                } catch (Exception e) {
                    // fall back to the bundled image
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.happy_birthday_balloon);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // A fresh id for each notification, so two messages whose images finish close
                // together each keep their own notification and content intent.
                NOTIFICATION_ID = (int) (random.nextInt(max) + min + System.currentTimeMillis());

                PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Log.d("notUrl", imageUrl);
                Log.d("notMsg", message);
                Log.d("NotId", String.valueOf(NOTIFICATION_ID));

                try {
                    // Failures while building or posting are only logged, so a bad image or icon
                    // means no notification.
                    android.support.v4.app.NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result).setSummaryText(message))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);


                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                } catch (Exception ex) {
                    Log.d("gcmError", Log.getStackTraceString(ex));
                }
            }
        };
        // The argument order must match the params indexes read in doInBackground.
        notificationAsyncTask.execute(message, url);
    }

    /**
     * Same load-then-post flow as loadLiveNotification, plus three buttons that each carry the
     * mobile number to actionListener.
     */
    private void loadNotification(String message, String mobile, String url, Context context) {
        AsyncTask<String, Void, Bitmap> notificationAsyncTask = new AsyncTask<String, Void, Bitmap>() {
            String imageUrl;
            String message;

            @Override
            protected void onPreExecute() {
                NOTIFICATION_ID = (int) (random.nextInt(max) + min + System.currentTimeMillis());
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // Index 2, because execute passes message, mobile and url; mobile is read straight
                // from the enclosing parameter rather than from params.
                imageUrl = params[2];
                message = params[0];


                Bitmap bitmap;
                try {

                    bitmap = Glide.with(getApplicationContext()).load(imageUrl).asBitmap().into(-1, -1).get();
                } catch (Exception e) {
                    // fall back to the bundled image
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.happy_birthday_balloon);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                NOTIFICATION_ID = (int) (random.nextInt(max) + min + System.currentTimeMillis());

                PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Log.d("notUrl", imageUrl);
                Log.d("notMsg", message);
                Log.d("NotId", String.valueOf(NOTIFICATION_ID));

                try {
                    android.support.v4.app.NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(getNotificationIcon())
                            .setContentTitle(getApplicationContext().getString(R.string.app_name))
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result).setSummaryText(message))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);

                    // FLAG_RECEIVER_FOREGROUND delivers the broadcast at foreground priority so a
                    // button tap reacts quickly; setFlags replaces any flags already on the
                    // intent.
                    Intent whatsAppIntent = new Intent(context, actionListener.class);
                    whatsAppIntent.setFlags(Intent.FLAG_RECEIVER_NO_ABORT | Intent.FLAG_RECEIVER_FOREGROUND);
                    whatsAppIntent.setAction(WHATSAPP_ACTION);
                    whatsAppIntent.putExtra("mobile", mobile);
                    // WhatsApp, Call and Sms share the request code and the mobile extra and
                    // differ only in action, which keeps them three separate PendingIntents.
                    PendingIntent pendingIntentWhatsApp = PendingIntent.getBroadcast(context, NOTIFICATION_ID, whatsAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.addAction(R.drawable.ic_whatsapp_white_18dp, "WhatsApp", pendingIntentWhatsApp);


                    Intent callIntent = new Intent(context, actionListener.class);
                    callIntent.setFlags(Intent.FLAG_RECEIVER_NO_ABORT | Intent.FLAG_RECEIVER_FOREGROUND);
                    callIntent.setAction(CALL_ACTION);
                    callIntent.putExtra("mobile", mobile);
                    PendingIntent pendingIntentCall = PendingIntent.getBroadcast(context, NOTIFICATION_ID, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.addAction(R.drawable.ic_phone_white_18dp, "Call", pendingIntentCall);


                    Intent smsIntent = new Intent(context, actionListener.class);
                    smsIntent.setFlags(Intent.FLAG_RECEIVER_NO_ABORT | Intent.FLAG_RECEIVER_FOREGROUND);
                    smsIntent.setAction(SMS_ACTION);
                    smsIntent.putExtra("mobile", mobile);
                    PendingIntent pendingIntentSms = PendingIntent.getBroadcast(context, NOTIFICATION_ID, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.addAction(R.drawable.ic_wechat_white_18dp, "Sms", pendingIntentSms);


                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                } catch (Exception ex) {
                    Log.d("gcmError", Log.getStackTraceString(ex));
                }
            }
        };

        // Three arguments in the order doInBackground expects: message at 0, mobile at 1, url at
        // 2.
        notificationAsyncTask.execute(message, mobile, url);
    }

    /**
     * Returns the notification icon suited to the platform version.
     */
    private int getNotificationIcon() {
        // From Lollipop on, the small icon is drawn as a white silhouette, so a dedicated icon is
        // used there; older versions show the launcher mipmap.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_lollipop_notification : R.mipmap.ic_launcher;
    }


    /**
     * Receives the broadcasts fired by notification buttons and acts on their action string and
     * extras; it keeps no state between broadcasts except the saved context.
     */
    public static class actionListener extends BroadcastReceiver {
        /**
         * Saved in onReceive so the asynchronous RSVP callback has a context to show its toast
         * with.
         */
        Context cxt;
        private BaseCallBack<RsvpResponse> rsvpCallBack = new BaseCallBack<RsvpResponse>() {
            @Override
            public void onDataReady(RsvpResponse data) {
                // Runs when RsvpRequest delivers the server's reply; the reply's message is logged
                // and shown as a short toast.
                Log.d("rsvpRes", data.getMessage().toString());
                Toast.makeText(cxt, data.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        };

        @Override
        public void onReceive(Context context, Intent intent) {

            cxt = context;
            // Closes the notification shade so the toast or the app being opened is visible.
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);

            // The cases match the action constants set on the button intents; any other action
            // goes to default and does nothing.
            switch (intent.getAction()) {
                case EVENT_NO_ACTION: {
                    Member member = UserUtil.getLoggedInMember(context);
                    String eventId = intent.getStringExtra("eventid");
                    String memberId = member.getId();
                    String loginName = member.getMobile();

                    // The No answer: not attending, with no spouse, kids or guests, and rsvp_type
                    // "notification" marking the reply as coming from a notification button.
                    HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder<String, String>()

                            .put("event_id", eventId)
                            .put("mid", memberId)
                            .put("loginname", loginName)
                            .put("attending", "false")
                            .put("spouse_attending", "false")
                            .put("kids_attending", "0")
                            .put("guests", "0")
                            .put("rsvp_type", "notification")
                            .build());

                    // The request is sent only when the app reports a connection; otherwise the
                    // user gets a toast and no reply is stored.
                    if (ClubAppApplication.getInstance().isOnline()) {
                        RsvpRequest request = new RsvpRequest(context);
                        request.get(rsvpCallBack, params);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case EVENT_ACTION: {
                    Member member = UserUtil.getLoggedInMember(context);
                    String eventId = intent.getStringExtra("eventid");
                    String memberId = member.getId();
                    String loginName = member.getMobile();

                    // Same fields as the No case except attending is "true"; spouse, kids and
                    // guests stay at their defaults because a notification button can't ask for
                    // them.
                    HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder<String, String>()

                            .put("event_id", eventId)
                            .put("mid", memberId)
                            .put("loginname", loginName)
                            .put("attending", "true")
                            .put("spouse_attending", "false")
                            .put("kids_attending", "0")
                            .put("guests", "0")
                            .put("rsvp_type", "notification")
                            .build());


                    if (ClubAppApplication.getInstance().isOnline()) {
                        RsvpRequest request = new RsvpRequest(context);
                        request.get(rsvpCallBack, params);

                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case WHATSAPP_ACTION: {
                    String mobileNumber = intent.getStringExtra("mobile");
                    Log.d("Mobile", mobileNumber);

                    // WhatsApp is opened only if the package is installed; otherwise a toast says
                    // so.
                    if (PopUpHandler.whatsappInstalledOrNot(context, "com.whatsapp")) {
                        Intent whatIntent = new Intent(Intent.ACTION_SENDTO);
                        whatIntent.setPackage("com.whatsapp");
                        // NEW_TASK is needed because the activity is started from a receiver
                        // context, not from an activity; with MULTIPLE_TASK, each start opens a
                        // new task.
                        whatIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An smsto: URI sent to the WhatsApp package opens a chat with that
                        // number, used exactly as it came in the bundle's "mobile" key.
                        whatIntent.setData(Uri.parse("smsto:" + mobileNumber));
                        context.startActivity(whatIntent);
                    } else {
                        Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case SMS_ACTION: {
                    String mobileNumber = intent.getStringExtra("mobile");
                    Log.d("Mobile", mobileNumber);
                    // ACTION_VIEW with an sms: URI opens a messaging app with the number filled
                    // in, leaving the user to write and send the text.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.setData(Uri.parse("sms:" + mobileNumber));
                    context.startActivity(sendIntent);
                }
                break;
                case CALL_ACTION: {
                    String mobileNumber = intent.getStringExtra("mobile");
                    Log.d("Mobile", mobileNumber);
                    // ACTION_CALL places the call at once instead of opening the dialer, which on
                    // Android needs the CALL_PHONE permission.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.setData(Uri.parse("tel:" + mobileNumber));
                    context.startActivity(callIntent);
                }
                break;
                default:
                    break;
            }

        }

    }
}
