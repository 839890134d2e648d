/*
 * Drives the invoice flow under Robolectric against an ApiServer that each test starts fresh and
 * logs u1 into: picking orders, filling the invoice form, managing titles, and reading history and
 * details. Screens are never started for real here. The next helpers click a view, take the intent
 * the current activity recorded, and build a FragmentContainerActivity from it, so every step is
 * its own controller. Results travel back only when a test hands them over with receiveResult or
 * onActivityResult, so those calls follow the real back navigation. Some tests read the server's
 * JSON data directly to check what a request stored.
 */
package com.torsanor.app.ui.activities;

import static com.torsanor.app.AppHost.BROKEN;
import static com.torsanor.app.AppHost.await;
import static com.torsanor.app.AppHost.awaitToast;
import static com.torsanor.app.AppHost.click;
import static com.torsanor.app.AppHost.fragment;
import static com.torsanor.app.AppHost.login;
import static com.torsanor.app.AppHost.refusal;
import static com.torsanor.app.AppHost.serve;
import static com.torsanor.app.AppHost.settle;
import static com.torsanor.app.AppHost.text;
import static com.torsanor.app.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.BaseFragment;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.mdroid.appbase.app.NetworkFragment;
import com.torsanor.app.R;
import com.torsanor.app.ui.PhotoFragment;
import com.torsanor.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The fixed w360dp-h800dp screen sets how many rows each RecyclerView lays out, and getChildCount
 * and getChildAt here see only laid-out rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InvoiceFragmentTest {
    private ApiServer server;
    /**
     * The order list screen built in setUp, which every test starts from.
     */
    private Activity orders;
    private RecyclerView orderList;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps route overrides and data edits from one test out of the
        // next.
        server = serve();
        // Logging in before the screen is built lets its first order request go out as u1.
        login(server, "u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(Activities.EXTRA_FRAGMENT, InvoiceFragment.class.getName())
                .putExtra(Activities.EXTRA_ARGUMENTS, new Bundle());
        // setup() runs create, start and resume, so the fragment is attached and its first load
        // has begun.
        orders = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        orderList = (RecyclerView) orders.findViewById(R.id.list);
        // More than two rows must be laid out, because tests tap rows 0 and 1 directly.
        await(() -> orderList.getChildCount() > 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickTwoOrdersAndApply() {
        // Each tap toggles a row's selection. The footer then shows the count 2 and the two
        // orders' summed amount, 78.30.
        orderList.getChildAt(0).performClick();
        orderList.getChildAt(1).performClick();
        assertEquals("2", text(orders, R.id.tx_dd));
        assertEquals("78.30", text(orders, R.id.tx_je));
        // The form receives the picked order ids in the same order they were tapped.
        Activity form = next(orders, R.id.tx_btn).get();
        Bundle args = form.getIntent().getBundleExtra(Activities.EXTRA_ARGUMENTS);
        assertEquals(Arrays.asList("D202405201", "D202405202"), args.getStringArrayList("orderIds"));
        assertEquals("78.30", text(form, R.id.tx_money));
        assertEquals("78.30", text(next(form, R.id.linlay_money).get(), R.id.tx_btmmoney));
        Activity more = next(form, R.id.linlay_more).get();
        ((EditText) more.findViewById(R.id.et_bz)).setText("五月充电");
        click(more, R.id.tx_btn);
        // The screens are built independently, so the remark reaches the form only through this
        // receiveResult call. Without it the submitted invoice would have no remark.
        shadowOf(form).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());

        // The form checks the title before the email, so each submit shows the first missing
        // field's toast.
        click(form, R.id.tx_btn);
        assertEquals("请选择发票抬头", ShadowToast.getTextOfLatestToast());
        pickTitle(form, 0);
        click(form, R.id.tx_btn);
        assertEquals("请输入电子邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_email)).setText("u1@mail.example");
        click(form, R.id.tx_btn);
        // A complete submit finishes the form with type "1" in its result.
        await(form::isFinishing);
        assertEquals("1", shadowOf(form).getResultIntent().getStringExtra("type"));

        // The form's result goes to the orders fragment under request code 101. The list then
        // reloads without the invoiced orders, so row 0 shows another station, and the history
        // screen is started.
        fragment(orders).onActivityResult(101, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> "市民中心充电站".equals(text(orderList.getChildAt(0), R.id.tx_content)));
        assertEquals(InvoiceHistoryFragment.class.getName(),
                shadowOf(orders).getNextStartedActivity().getStringExtra(Activities.EXTRA_FRAGMENT));
        // The new invoice is first in the server's history with the picked title and the remark.
        // Its lsh was also written onto the order at index 1.
        JsonObject invoice = invoices("history").get(0).getAsJsonObject();
        assertEquals("深圳蓝途科技有限公司", invoice.get("invoiceTitle").getAsString());
        assertEquals("五月充电", invoice.get("remark").getAsString());
        assertEquals(invoice.get("lsh"), invoices("orders").get(1).getAsJsonObject().get("lsh"));
    }

    @Test
    public void noneOrOver1000IsRefused() {
        // With nothing picked, the button is refused with a toast.
        click(orders, R.id.tx_btn);
        assertEquals("请选择开票订单", ShadowToast.getTextOfLatestToast());
        // Select-all picks all 12 orders, summing to 1586.50. That is over the 1000 limit, so the
        // tap is refused and no screen starts.
        click(orders, R.id.linlay_allselect);
        await(() -> "12".equals(text(orders, R.id.tx_dd)));
        assertEquals("1586.50", text(orders, R.id.tx_je));
        click(orders, R.id.tx_btn);
        assertEquals("单张发票金额请低于1000元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(orders).getNextStartedActivity());
        // linlay_kpxz shows notes. texts collects every text under the decor view, and one of them
        // must state the limit.
        click(orders, R.id.linlay_kpxz);
        assertTrue(texts(orders.getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.contains("单张发票金额须低于1000元")));
    }

    @Test
    public void historyShowsEachInvoiceByTypeAndStatus() {
        // toolbarEnd is the history action on the order screen.
        Activity history = next(orders, toolbarEnd(orders)).get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.list);
        // Tests read rows 0 to 4, so at least five must be laid out.
        await(() -> list.getChildCount() >= 5);
        assertEquals("待开票  >", text(list.getChildAt(1), R.id.tx_zt));
        assertEquals("增值税专用发票", text(list.getChildAt(2), R.id.tx_fp));

        // Row 1 is not made yet. It has no shipping block, and both the image tap and the send
        // button are refused with toasts.
        Activity making = details(history, 1);
        assertEquals(View.GONE, making.findViewById(R.id.linlay_shdz).getVisibility());
        click(making, R.id.linlay_image);
        await(() -> "电子发票生成中...请稍后查看".equals(ShadowToast.getTextOfLatestToast()));
        click(making, R.id.tx_btn);
        await(() -> "发票尚未开具，暂不能发送".equals(ShadowToast.getTextOfLatestToast()));

        // Row 2 is a paper invoice, so a recipient is shown and the picture entry is hidden.
        Activity paper = details(history, 2);
        assertEquals("张三", text(paper, R.id.tx_shr));
        assertEquals(View.GONE, paper.findViewById(R.id.linlay_image).getVisibility());
        // Row 4's detail hides the contained-orders entry.
        assertEquals(View.GONE, details(history, 4).findViewById(R.id.linlay_details).getVisibility());
    }

    @Test
    public void madeInvoiceShowsPictureOrdersAndMoreContent() {
        Activity history = next(orders, toolbarEnd(orders)).get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.list);
        await(() -> list.getChildCount() >= 5);
        // Row 0 is a made invoice with one picture and two orders.
        Activity made = details(history, 0);
        assertEquals("1张发票，含2个订单", text(made, R.id.tx_gs));
        click(made, R.id.linlay_image);
        // The photo screen starts only after an asynchronous step, so the test waits for the
        // intent before reading it.
        await(() -> shadowOf(made).peekNextStartedActivity() != null);
        Intent photo = shadowOf(made).getNextStartedActivity();
        assertEquals(PhotoFragment.class.getName(), photo.getStringExtra(Activities.EXTRA_FRAGMENT));
        assertEquals(Collections.singletonList("http://fdfs.platform.example/invoice/FP202404200001.png"),
                photo.getBundleExtra(Activities.EXTRA_ARGUMENTS).getStringArrayList("urls"));
        // Building and resuming the photo screen shows that PhotoFragment accepts the urls
        // argument it was given.
        assertTrue(fragment(Robolectric.buildActivity(FragmentContainerActivity.class, photo).setup().get()).isResumed());
        // Sending reports the logged-in user's email in its toast.
        click(made, R.id.tx_btn);
        await(() -> "发票已发送至u1@mail.example".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView contained = (RecyclerView) next(made, R.id.linlay_details).get().findViewById(R.id.list);
        await(() -> "会展中心充电站".equals(text(contained.getChildAt(0), R.id.tx_content)));
        // linlay_gdxx shows the stored remark read-only, with the submit button gone.
        Activity more = next(made, R.id.linlay_gdxx).get();
        assertEquals("四月充电", text(more, R.id.et_bz));
        assertFalse(more.findViewById(R.id.et_bz).isEnabled());
        assertEquals(View.GONE, more.findViewById(R.id.tx_btn).getVisibility());
    }

    @Test
    public void refusedAndBrokenLoadsAreShown() {
        Activity history = next(orders, toolbarEnd(orders)).get();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.list);
        await(() -> rows.getChildCount() >= 5);
        Activity contained = next(details(history, 0), R.id.linlay_details).get();
        // paths and screens pair by index: each screen's paging requests go to the path at the
        // same index.
        String[] paths = {"/api/invoice/orders", "/api/invoice/history", "/api/invoice/history/orders"};
        Activity[] screens = {orders, history, contained};
        for (int i = 0; i < paths.length; i++) {
            NetworkFragment<?> screen = (NetworkFragment<?>) fragment(screens[i]);
            // The screen must be idle before a loadMore, so each round's request hits the route
            // set just before it.
            await(() -> !screen.isLoading());
            // Clearing toasts keeps an earlier toast from satisfying this round's awaitToast.
            ShadowToast.reset();
            // A refusal reply must surface its own message. A BROKEN reply is checked with
            // awaitToast(null) instead of a fixed text.
            server.get(paths[i], refusal("服务繁忙"));
            screen.loadMore();
            awaitToast("服务繁忙");
            server.get(paths[i], BROKEN);
            screen.loadMore();
            awaitToast(null);
        }
        ShadowToast.reset();
        // The detail request fails when row 0 is opened, and that failure must also toast.
        server.get("/api/invoice/detail", BROKEN);
        next(history, rows.getChildAt(0));
        awaitToast(null);
    }

    @Test
    public void aRefreshDuringAHistoryPageLoadKeepsThePaging() throws Exception {
        // Seven copies of the first invoice, each with its own lsh, lengthen the history. The
        // first page then gives an adapter count of 11.
        for (int i = 0; i < 7; i++) {
            JsonObject copy = invoices("history").get(0).getAsJsonObject().deepCopy();
            copy.addProperty("lsh", "FP2024000000" + i);
            invoices("history").add(copy);
        }
        Activity history = next(orders, toolbarEnd(orders)).get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 11);
        InvoiceHistoryFragment screen = (InvoiceHistoryFragment) fragment(history);
        // A refresh starts while a page load is in flight. Both finish at 13 items, and a further
        // loadMore adds nothing.
        screen.loadMore();
        screen.refresh(0);
        await(() -> list.getAdapter().getItemCount() == 13);
        screen.loadMore();
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void titlesAreDeletedPickedAddedAndEdited() {
        orderList.getChildAt(0).performClick();
        Activity form = next(orders, R.id.tx_btn).get();
        // The controller is kept because the test reads the titles screen's result through get().
        ActivityController<FragmentContainerActivity> titles = next(form, R.id.linlay_title);
        RecyclerView list = (RecyclerView) titles.get().findViewById(R.id.list);
        await(() -> list.getChildCount() == 2);
        // Deleting row 1 leaves one title and a success toast. Picking row 0 returns result code
        // 1001.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        await(() -> list.getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        assertEquals(1001, shadowOf(titles.get()).getResultCode());
        // Once the form receives the 1001 result, it fills tx_title and tx_sh from the picked
        // title.
        shadowOf(form).receiveResult(titles.get().getIntent(), 1001, shadowOf(titles.get()).getResultIntent());
        assertEquals("深圳蓝途科技有限公司", text(form, R.id.tx_title));
        assertEquals("91440300MA5D8X1234", text(form, R.id.tx_sh));

        // The second titles screen is kept as a controller so pause().resume() can imitate
        // returning to it.
        ActivityController<FragmentContainerActivity> again = next(form, R.id.linlay_title);
        RecyclerView rows = (RecyclerView) again.get().findViewById(R.id.list);
        // The toolbar end action opens the add screen, which refuses an empty title.
        Activity add = next(again.get(), toolbarEnd(again.get())).get();
        click(add, R.id.tx_btn);
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("新能源车队");
        click(add, R.id.tx_btn);
        await(add::isFinishing);
        // The test relies on resume refetching the titles, which brings the count back to 2 with
        // the new title.
        again.pause().resume();
        await(() -> rows.getChildCount() == 2);
        // tv_update opens the edit screen filled from row 1's title.
        Activity edit = next(again.get(), rows.getChildAt(1).findViewById(R.id.tv_update)).get();
        assertEquals("新能源车队", text(edit, R.id.et_title));
        ((EditText) edit.findViewById(R.id.et_content)).setText("91440300MA5X000009");
        click(edit, R.id.tx_btn);
        await(edit::isFinishing);
        again.pause().resume();
        // After another resume, row 1 shows the edited tax number.
        await(() -> "91440300MA5X000009".equals(text(rows.getChildAt(1), R.id.tx_content)));
    }

    /** Picks the title at row on the titles screen that the form opens. */
    private void pickTitle(Activity form, int row) {
        Activity titles = next(form, R.id.linlay_title).get();
        RecyclerView list = (RecyclerView) titles.findViewById(R.id.list);
        // Row must be laid out before it can be tapped.
        await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        // The chosen title only reaches the form through this hand-over.
        shadowOf(form).receiveResult(titles.getIntent(), shadowOf(titles).getResultCode(),
                shadowOf(titles).getResultIntent());
    }

    /**
     * Opens the history row's detail and waits until tx_fptt has text, which only happens once the
     * detail reply is bound.
     */
    private Activity details(Activity history, int row) {
        Activity details = next(history, ((RecyclerView) history.findViewById(R.id.list)).getChildAt(row)).get();
        await(() -> !text(details, R.id.tx_fptt).isEmpty());
        return details;
    }

    /**
     * Returns the named array inside the server's invoices object itself. The paging test relies
     * on edits to it changing what the server serves.
     */
    private JsonArray invoices(String list) {
        return server.data.getAsJsonObject("invoices").getAsJsonArray(list);
    }

    /**
     * The toolbar's last child, which is the end action on these screens.
     */
    private static View toolbarEnd(Activity activity) {
        ViewGroup toolbar = ((BaseFragment) fragment(activity)).getToolBar();
        return toolbar.getChildAt(toolbar.getChildCount() - 1);
    }

    /**
     * Same as the View overload, with the view looked up by id in from.
     */
    private static ActivityController<FragmentContainerActivity> next(Activity from, int id) {
        return next(from, from.findViewById(id));
    }

    /** Taps the view and starts the screen that the tap opens. */
    private static ActivityController<FragmentContainerActivity> next(Activity from, View tap) {
        tap.performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read only
        // once.
        return Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

}
