/*
 * Drives activities and services under Robolectric by hand. launchActivity builds each activity
 * with an ActivityController and keeps them as a stack, pausing the one below. pump alternates
 * between advancing the main looper and sleeping in real time, and after each step it calls
 * follow, which starts whatever the app asked for, tears down what finished and resumes the new
 * top. view, text and screen read the windows WindowManagerGlobal holds, topmost first, and run
 * turns a ';'-separated script into these calls.
 */
package com.telnelio.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelio.web.Constants.TunnelVars;
import com.telnelio.web.vpn.ShadowVpnBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as a phone would: follows the activities it starts, lets time pass,
 * types and taps by view id or text, and reads what the windows show.
 */
public class AppDriver {
    /**
     * Bottom to top; the last controller is the one top() returns.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Activities this driver paused and stopped when another was started over them; only these get
     * restart and resume when they become top again.
     */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    public final List<android.app.Service> services = new ArrayList<>();

    public AppDriver() {
        // VPN consent given earlier, as on a phone where the user once accepted the system dialog.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
    }

    public Activity launch(Intent intent) {
        launchActivity(intent);
        return top();
    }

    /** Starts the activity that the manifest names as the launcher. */
    public Activity launch() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder that holds src/main.
        String manifest = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // Finds the first activity element that names the LAUNCHER category before its closing
        // tag; the (?!</activity>) group stops a match running into the next activity.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "<activity[^>]*android:name=\"([^\"]+)\"[^>]*>(?:(?!</activity>).)*category.LAUNCHER", java.util.regex.Pattern.DOTALL).matcher(manifest);
        m.find();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(pkg, m.group(1).startsWith(".") ? pkg + m.group(1) : m.group(1));
        return launch(intent);
    }

    /** Lets ms of app time pass (real time too, for the network threads), following new activities. */
    public void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass moves the looper clock 20 ms and sleeps 20 ms of real time, so pump(300)
            // makes at most 15 passes and advances app time by at most 300 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        Intent next;
        // Drains every queued start; an intent with no component, an implicit one, is dropped.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                launchActivity(next);
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // Each started service is built from its class name, created, and sent one start
                // command with flags 0 and start id 1.
                services.add(Robolectric.buildService((Class<? extends android.app.Service>)
                        Class.forName(next.getComponent().getClassName()), next).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        for (int i = services.size() - 1; i >= 0; i--) { // a service that stopped itself is destroyed, as on a phone
            if (shadowOf(services.get(i)).isStoppedBySelf()) {
                services.remove(i).onDestroy();
            }
        }
        boolean removed = false;
        // Walks down from the top so a removal does not shift entries not yet visited; a finished
        // activity that is not yet destroyed is paused, stopped and destroyed here.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
                removed = true;
            }
        }
        // The new top is resumed only after a removal and only if this driver paused it.
        if (removed && !stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (paused.remove(top.get())) {
                top.restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launchActivity(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            for (int i = 0; i < stack.size(); i++) {
                ActivityController<? extends Activity> c = stack.get(i);
                // The lowest live instance of the same class is reused when the activity is
                // single-task or the intent has FLAG_ACTIVITY_CLEAR_TOP; everything above it is
                // destroyed, and it gets onNewIntent instead.
                if (c.get().getClass() == type && !c.get().isFinishing()
                        && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                        || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    c.newIntent(intent);
                    if (paused.remove(c.get())) {
                        c.restart().resume();
                    }
                    return;
                }
            }
            // Set.add returns false for an activity already paused, so the covered top is paused
            // and stopped only once.
            if (!stack.isEmpty() && paused.add(top())) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (Exception e) {
            throw new RuntimeException("cannot start " + intent, e);
        }
    }

    /** Finishes every activity still open, as a test's end. */
    public void finishAll() {
        // Finishes one activity per pass and pumps so that follow removes it; the loop ends when
        // the stack is empty.
        while (top() != null) {
            top().finish();
            pump(20);
        }
    }

    /** Drags a pull-to-refresh layout down past its threshold and lets go, as a finger would. */
    public void pull(View layout) {
        // All events share down time t; the finger moves from y 10 to 400, a 390 px drag, then
        // lifts, and the pump lets the refresh run.
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 10, 400, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
        pump(1000);
    }

    /** How many page-change listeners a pager holds (each one runs on every page change). */
    public static int pageListeners(android.support.v4.view.ViewPager pager) throws Exception {
        Field listeners = android.support.v4.view.ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        return listeners.get(pager) == null ? 0 : ((List<?>) listeners.get(pager)).size();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The shown windows, topmost first: dialogs and popups over the top activity. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        try {
            // The hidden WindowManagerGlobal keeps root views in mViews in the order they were
            // added; the copy is read backwards so the latest comes first.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = new ArrayList<>((List<?>) views.get(instance));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = (View) roots.get(i);
                boolean activityWindow = false;
                for (ActivityController<? extends Activity> c : stack) {
                    // An activity's decor view is kept only for the top activity, so covered
                    // activities drop out while shown dialogs and popups stay.
                    activityWindow |= c.get().getWindow().getDecorView() == root;
                }
                if (root.isShown() && (!activityWindow || top() != null && top().getWindow().getDecorView() == root)) {
                    out.add(root);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (out.isEmpty() && top() != null) {
            out.add(top().getWindow().getDecorView());
        }
        return out;
    }

    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Searched topmost first, so a dialog's view wins over one with the same id beneath it;
        // matches that are not shown are passed over.
        for (View w : windows()) {
            View v = w.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view " + idName + " on " + top());
    }

    /**
     * Matches the whole text exactly, depth first; the first shown hit in the topmost window wins.
     */
    public View text(String text) {
        for (View w : windows()) {
            View v = findText(w, text);
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("no text " + text + " on " + top());
    }

    private View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // Children are searched before the view itself; only TextView and its subclasses, such as
        // Button and EditText, can match.
        return v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        pump(50);
    }

    /** Taps a view; a view that takes no clicks hands the tap to its nearest clickable parent. */
    public void click(View v) {
        View target = v;
        // Climbs to the nearest clickable ancestor, so a label inside a clickable row taps the
        // row; if no ancestor is clickable, the original view gets the tap.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : v).performClick();
        pump(300);
    }

    /** The visible texts of the shown windows, and the latest toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder("==");
        for (ActivityController<? extends Activity> c : stack) {
            sb.append(' ').append(c.get().getClass().getSimpleName()).append(c.get().isFinishing() ? "(finishing)" : "");
        }
        sb.append('\n');
        for (View w : windows()) {
            texts(w, sb);
        }
        // The latest toast is printed on every call for as long as it stays the latest.
        if (ShadowToast.getLatestToast() != null) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (byte[] p : ShadowVpnBuilder.fromTun) { // what came out of the tun to the phone's apps
            // Header length is the low nibble of byte 0 times 4 (0x45 gives 20); for protocol 17
            // (UDP) the 8-byte UDP header is skipped before the text.
            int ihl = (p[0] & 15) * 4, at = ihl + (p[9] == 17 ? 8 : 0);
            ByteBuffer b = ByteBuffer.wrap(p);
            sb.append("tun: protocol ").append(p[9]).append(' ').append(address(p, 12)).append(':').append(b.getShort(ihl) & 0xffff)
                    .append(" -> ").append(address(p, 16)).append(':').append(b.getShort(ihl + 2) & 0xffff).append(' ')
                    .append(new String(p, at, p.length - at, StandardCharsets.UTF_8)).append('\n');
        }
        return sb.toString();
    }

    private static String address(byte[] packet, int at) {
        return (packet[at] & 0xff) + "." + (packet[at + 1] & 0xff) + "." + (packet[at + 2] & 0xff) + "." + (packet[at + 3] & 0xff);
    }

    /** Writes one IPv4/UDP packet from the tunnel's virtual IP to ip:port into the tun, as an app on the phone would. */
    public void udp(String ip, int port, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // 28 is a 20-byte IPv4 header plus an 8-byte UDP header; the text "hi" gives a 30-byte
        // packet.
        ByteBuffer p = ByteBuffer.allocate(28 + data.length);
        // 0x45, TOS, total length, zero id/flags/fragment, TTL 64, protocol 17, checksum 0, source
        // virtual IP, destination, source port 40000, destination port, UDP length, UDP checksum
        // 0.
        p.put((byte) 0x45).put((byte) 0).putShort((short) p.capacity()).putInt(0).put((byte) 64).put((byte) 17).putShort((short) 0)
                .put(InetAddress.getByName(TunnelVars.getInstance().getVirtualIp()).getAddress()).put(InetAddress.getByName(ip).getAddress())
                .putShort((short) 40000).putShort((short) port).putShort((short) (8 + data.length)).putShort((short) 0).put(data);
        // Computed over the 20 header bytes while the checksum field is still 0, then written at
        // offset 10.
        p.putShort(10, (short) checksum(p.array(), 0, 20));
        // Pseudo-header: both addresses (bytes 12 to 19), a zero byte, protocol 17 and the UDP
        // length, then the UDP header and data.
        ByteBuffer pseudo = ByteBuffer.allocate(12 + 8 + data.length).put(p.array(), 12, 8).put((byte) 0).put((byte) 17)
                .putShort((short) (8 + data.length)).put(p.array(), 20, 8 + data.length);
        int sum = checksum(pseudo.array(), 0, pseudo.capacity());
        // A computed 0 is sent as 0xffff, because 0 in the UDP checksum field means that no
        // checksum was sent.
        p.putShort(26, (short) (sum == 0 ? 0xffff : sum));
        p.flip();
        ShadowVpnBuilder.phoneSide.write(p);
        pump(500);
    }

    /** The Internet checksum (RFC 1071) of len bytes from off. */
    private static int checksum(byte[] b, int off, int len) {
        // Sums big-endian 16-bit words and pads an odd last byte with zero; words 0x4500 and
        // 0x001e sum to 0x451e, so the result is 0xbae1.
        int sum = 0;
        for (int i = 0; i < len; i += 2) {
            sum += (b[off + i] & 0xff) << 8 | (i + 1 < len ? b[off + i + 1] & 0xff : 0);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >>> 16);
        }
        return ~sum & 0xffff;
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        // CompoundButton is itself a TextView, so only an unlabelled one shows on or off; a
        // WebView whose URL is null is skipped.
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText().toString()
                : v instanceof android.widget.CompoundButton ? (((android.widget.CompoundButton) v).isChecked() ? "on" : "off")
                : v instanceof android.webkit.WebView ? ((android.webkit.WebView) v).getUrl() : null;
        if (text != null) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            sb.append('[').append(id).append("] ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public void shot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        // Draws only the top activity's decor view, so dialogs are left out; the bitmap is at
        // least 1x1 because createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Steps separated by ';': wait MS | type ID TEXT | typelog ID FILE REGEX | click ID | view URI | tap TEXT | back | udp IP PORT TEXT | show | shot FILE. */
    public void run(String steps) throws Exception {
        for (String step : steps.split(";")) {
            // Splits into at most three parts, so the last keeps its spaces: "type name a b" gives
            // name and "a b".
            String[] p = step.trim().split(" ", 3);
            switch (p[0]) {
                case "wait": pump(Long.parseLong(p[1])); break;
                case "type": type(p[1], p.length > 2 ? p[2] : ""); break;
                case "click": click(view(p[1])); break;
                case "tap": click(text(step.trim().substring(4))); break;
                case "typelog": { // typelog ID FILE REGEX: types group 1 of REGEX's last match in FILE (a code a stand-in printed)
                    // The path and the regex are split at the first space, so the path cannot
                    // contain spaces; with no match, an empty string is typed.
                    String[] q = p[2].split(" ", 2);
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile(q[1]).matcher(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(q[0])), "UTF-8"));
                    String last = "";
                    while (m.find()) {
                        last = m.group(1);
                    }
                    type(p[1], last);
                    break;
                }
                case "back": top().onBackPressed(); pump(300); break;
                case "view": { // view URI: opens a link as a browser would (ACTION_VIEW to the activity that takes it)
                    Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(p[1]));
                    // Resolves the activity whose intent filter takes the URI, then starts it by
                    // explicit class, so launchActivity's reuse rule applies.
                    android.content.pm.ActivityInfo a = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
                    launchActivity(intent.setClassName(a.packageName, a.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    pump(300);
                    break;
                }
                case "udp": { // udp IP PORT TEXT
                    String[] q = p[2].split(" ", 2);
                    udp(p[1], Integer.parseInt(q[0]), q[1]);
                    break;
                }
                case "show": System.out.println(screen()); break;
                case "shot": shot(new File(p[1])); break;
                default: break;
            }
        }
    }
}
