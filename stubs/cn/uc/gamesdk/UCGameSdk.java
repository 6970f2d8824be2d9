/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk), a sign-in and billing service that no registry
 * serves. It signs nobody in and takes no money: it delivers each answer to the registered
 * receiver's @Subscribe methods by event number, answers every payment unpaid unless a test's own
 * call says otherwise, and keeps what it was given so that a run can read it.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
	private static final UCGameSdk sDefault = new UCGameSdk();

	private SDKEventReceiver mReceiver;
	private boolean mInited = false;
	private boolean mPaid = false;
	private boolean mExitCancelled = false;

	public SDKParams lastPayParams;
	public SDKParams lastRoleData;
	public Activity lastLogoutActivity;
	public final List<Integer> deliveredEvents = new ArrayList<Integer>();

	public static UCGameSdk defaultSdk() {
		return sDefault;
	}

	/** For a test only: the next payments answer paid (event 7) instead of unpaid (event 8). */
	public void setPaidForTest(boolean paid) {
		mPaid = paid;
	}

	/** For a test only: the player cancels the exit dialog (event 16) instead of confirming it (15). */
	public void setExitCancelledForTest(boolean cancelled) {
		mExitCancelled = cancelled;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		mReceiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		mInited = true;
		deliver(1);
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		deliver(4, UUID.randomUUID().toString());
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		lastPayParams = params;
		OrderInfo orderInfo = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"));
		deliver(mPaid ? 7 : 8, orderInfo);
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		lastRoleData = params;
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		lastLogoutActivity = activity;
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		deliver(mExitCancelled ? 16 : 15);
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (!mInited) {
			throw new AliNotInitException();
		}
	}

	private void deliver(int event, Object... args) {
		deliveredEvents.add(event);
		if (mReceiver == null) {
			return;
		}
		for (Method method : mReceiver.getClass().getDeclaredMethods()) {
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe != null && subscribe.event() == event) {
				method.setAccessible(true);
				try {
					method.invoke(mReceiver, args);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
