/*
 * Runs the game's Activity and fans its lifecycle out to LifeCycle listeners. onCreate sets
 * Base.mActivity, constructs Base, registers Base.ad and calls Create on each listener. Every
 * later Activity callback is then forwarded to each listener in registration order. Base.mActivity
 * is assigned before new Base(), so it is already set while Base's constructor runs.
 */
package cn.actcap.ayc3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentavik.Base;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏主界面: sets up Base and hands each of its lifecycle calls on to the LifeCycle objects it holds.
 */
public class Girls3 extends Activity {

	/**
	 * Each method matches one Activity callback and is called from that override; Destory is
	 * called from onDestroy.
	 */
	public interface LifeCycle {
		void Create();

		void Start();

		void Restart();

		void ActivityResult(int requestCode, int resultCode, Intent data);

		void Resume();

		void Pause();

		void Stop();

		void Destory();
	}

	private final List<LifeCycle> lifeCycles = new ArrayList<LifeCycle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Base.mActivity = this;
		new Base();
		// Base.ad is added before the Create loop, so it receives Create as well as every later
		// callback.
		lifeCycles.add(Base.ad);
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Create();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Start();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Restart();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.ActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Stop();
		}
	}

	@Override
	protected void onDestroy() {
		// Here listeners are told before super.onDestroy(), unlike the other callbacks, which call
		// super first.
		for (LifeCycle lifeCycle : lifeCycles) {
			lifeCycle.Destory();
		}
		super.onDestroy();
	}
}
