/*
 * Runs under Robolectric with a plain Application and checks, in one fixed sequence, the lastCall
 * value expected after each post for each mix of b.inService, owner.g_2 and post's last argument.
 */
package cn.jiguang.c.d;

import android.app.Application;
import android.content.Context;

import cn.jiguang.c.b.b;
import cn.jiguang.d.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Each branch of the push worker's run() reaches its SDK call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JTest {

    @Test
    public void eachBranchOfRunReachesItsSdkCall() {
        Context context = RuntimeEnvironment.getApplication();
        i owner = new i();
        owner.post(context, "a", null, 1);
        assertEquals("handle a", owner.lastCall);
        // b.inService is static and outlives this test, so it is set back to false before the next
        // case.
        b.inService = true;
        owner.post(context, "b", null, 0);
        assertEquals("handleInService b", owner.lastCall);
        b.inService = false;
        owner.g_2 = true;
        owner.post(context, "c", null, 0);
        assertEquals("handle c", owner.lastCall);
        // Checks that the very Context passed to post is the one recorded, not a copy or another
        // context.
        assertSame(context, f.a().lastContext);
        owner.g_2 = false;
        // lastCall is cleared so that assertNull checks this post alone, not the value left by the
        // case before.
        owner.lastCall = null;
        owner.post(context, "d", null, 0);
        assertNull(owner.lastCall);
        assertEquals("false", d.lastMessage);
    }
}
