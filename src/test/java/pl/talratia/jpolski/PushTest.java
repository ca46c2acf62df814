/*
 * Checks that the manifest routes the Firebase messaging event to MyFirebaseMessagingService. The
 * service must log, under the tag MyFirebaseMsgService, the sender, any data payload and any
 * notification body, one line each.
 */
package pl.talratia.jpolski;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void logsTheSenderAndWhateverPayloadTheMessageHas() {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the intent to this package makes resolveService find the service this app
        // declares for the action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertEquals(MyFirebaseMessagingService.class.getName(), name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        Bundle full = new Bundle();
        full.putString("from", "/topics/lektury");
        full.putString("lesson", "4");
        // The expected log shows only lesson=4 as data, so "from" and the gcm.n keys must not
        // appear in the payload; the notification line expects the gcm.n.body text.
        full.putString("gcm.n.e", "1");
        full.putString("gcm.n.body", "Nowy test");
        service.onMessageReceived(new RemoteMessage(full));
        Bundle bare = new Bundle();
        bare.putString("from", "12345");
        // A message with only a sender must log just its "From" line, with no payload or body
        // line.
        service.onMessageReceived(new RemoteMessage(bare));

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            logged.add(item.msg);
        }
        // The four lines must come in this order: the full message's three lines, then the bare
        // message's one.
        assertEquals(List.of("From: /topics/lektury", "Message data payload: {lesson=4}",
                "Message Notification Body: Nowy test", "From: 12345"), logged);
    }
}
