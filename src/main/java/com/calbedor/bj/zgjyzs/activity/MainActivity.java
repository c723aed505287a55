/*
 * Hosts the app's three sections behind a bottom bar and keeps the audio service bound for the
 * screens inside it. The news section is a ViewPager of channel pages, and each channel's type
 * picks its fragment class. That channel list is read from the database and reloaded when a
 * "com.TRS.getChannel" message arrives on the EventBus. The other two sections are fragments added
 * on first use into a frame, then shown or hidden. The service is started and bound in onCreate
 * and unbound in onDestroy. An "userloginflag" extra opens the login screen, both on creation and
 * on a later intent.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.ChannelManage;
import com.calbedor.bj.zgjyzs.bean.XinWenChannelItem;
import com.calbedor.bj.zgjyzs.fragment.UserFragment;
import com.calbedor.bj.zgjyzs.fragment.XinWenAudioListFragment;
import com.calbedor.bj.zgjyzs.fragment.XinWenListFragment;
import com.calbedor.bj.zgjyzs.fragment.XinWenListTTFragment;
import com.calbedor.bj.zgjyzs.fragment.ZhiBoListFragment;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.yuedu.HLCZ_YueDu_Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: news (a tab per channel), reading (智库) and mine, switched by a bottom bar.
 */
public class MainActivity extends UmengBaseActivity implements View.OnClickListener {
	/**
	 * Bottom-bar labels in section order (0 news, 1 reading, 2 mine); the same index is used by
	 * sections and showSection.
	 */
	private TextView[] tabs;
	private View newsSection;
	private View sectionFrame;
	private TabLayout channelTabs;
	private ViewPager channelPager;
	/**
	 * Slot 0 stays null because news is the newsSection view, not a fragment; slots 1 and 2 are
	 * filled on first show or found again by tag.
	 */
	private final Fragment[] sections = new Fragment[3];
	/**
	 * Starts at -1 so the first showSection(0) is not skipped by the same-section check.
	 */
	private int currentSection = -1;
	private ChannelManage channelManage;
	/**
	 * The pager adapter reads this list directly; showChannels changes it in place so the adapter
	 * keeps the same reference.
	 */
	private final List<XinWenChannelItem> channels = new ArrayList<XinWenChannelItem>();
	private MusicPlayerService musicController;
	private final ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The instanceof check guards the cast; any other binder leaves musicController null.
			if (service instanceof MusicPlayerService.MusicController) {
				musicController = ((MusicPlayerService.MusicController) service).getService();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicController = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent service = new Intent(this, MusicPlayerService.class);
		// Starting as well as binding keeps the service running on its own once this activity
		// unbinds.
		startService(service);
		bindService(service, conn, Context.BIND_AUTO_CREATE);
		newsSection = findViewById(R.id.main_news);
		sectionFrame = findViewById(R.id.main_section);
		channelTabs = (TabLayout) findViewById(R.id.main_channel_tabs);
		channelPager = (ViewPager) findViewById(R.id.main_channel_pager);
		tabs = new TextView[] { (TextView) findViewById(R.id.main_tab_news),
				(TextView) findViewById(R.id.main_tab_reading), (TextView) findViewById(R.id.main_tab_mine) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// FragmentStatePagerAdapter asks getItem only when a page is needed, and each call builds
		// a new fragment from the channel at that position.
		channelPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return createChannelFragment(channels.get(position));
			}

			@Override
			public int getCount() {
				return channels.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return channels.get(position).getName();
			}
		});
		// Creates one tab per page from getPageTitle and refreshes the tabs when the adapter
		// reports a change.
		channelTabs.setupWithViewPager(channelPager);
		// After a recreate the fragment manager still holds the fragments added under "section1"
		// and "section2"; reusing them avoids adding duplicates. The loop starts at 1 since slot 0
		// never has a fragment.
		for (int i = 1; i < sections.length; i++) {
			sections[i] = getSupportFragmentManager().findFragmentByTag("section" + i);
		}
		// Runs after the lookup above, so a restored fragment is shown or hidden rather than
		// replaced.
		showSection(0);
		EventBus.getDefault().register(this);
		// The user's channels come from the database; on a first start the list is requested and
		// arrives with the "com.TRS.getChannel" event.
		channelManage = ChannelManage.getManage(application.getSQLHelper());
		// Database contents shown now; an empty result leaves the pager empty until the channel
		// event reloads it.
		showChannels(channelManage.getUserChannel());
		openLoginIfAsked(getIntent());
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		unbindService(conn);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(android.os.Message msg) {
		if ("com.TRS.getChannel".equals(msg.obj)) {
			// The message only signals; the channels are read again from the database.
			showChannels(channelManage.getUserChannel());
		}
	}

	private void showChannels(List<XinWenChannelItem> list) {
		// Clear and addAll keep the list instance the adapter reads, and the notify that follows
		// tells the pager and tabs its size changed.
		channels.clear();
		channels.addAll(list);
		channelPager.getAdapter().notifyDataSetChanged();
	}

	/** A channel's list, by its type: "0" headline list, "2" audio list, "3" live list, else a plain list. */
	private Fragment createChannelFragment(XinWenChannelItem item) {
		Fragment fragment;
		// The type must be non-null, because switching on a null String throws
		// NullPointerException.
		switch (item.getType()) {
		case "0":
			fragment = new XinWenListTTFragment();
			break;
		case "2":
			fragment = new XinWenAudioListFragment();
			break;
		case "3":
			fragment = new ZhiBoListFragment();
			break;
		default:
			fragment = new XinWenListFragment();
		}
		Bundle args = new Bundle();
		// Every channel fragment, whatever its class, receives the channel url under
		// "channel_url".
		args.putString("channel_url", item.getUrl());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the one that created
		// the activity.
		setIntent(intent);
		openLoginIfAsked(intent);
	}

	/** "userloginflag" = 1 asks for the login screen. */
	private void openLoginIfAsked(Intent intent) {
		// A missing extra reads as the default 0, so only an explicit 1 opens login.
		if (intent.getIntExtra("userloginflag", 0) == 1) {
			startActivity(new Intent(this, UserLoginActivity.class));
		}
	}

	/** The audio player service, null until it is bound. */
	public MusicPlayerService getMusicManage() {
		return musicController;
	}

	/** Shows the reading section (智库). */
	public void jumpToZhiku() {
		showSection(1);
	}

	@Override
	public void onClick(View v) {
		// Matches by identity against the three tab views; any other view selects nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showSection(i);
			}
		}
	}

	/**
	 * Example, news to reading on first visit: tab 1 is selected, slot 0 is null so nothing is
	 * hidden, HLCZ_YueDu_Fragment is added under tag "section1", the frame is shown and
	 * newsSection is gone.
	 */
	private void showSection(int index) {
		if (index == currentSection) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			if (sections[i] != null && i != index) {
				transaction.hide(sections[i]);
			}
		}
		// Index 0 never enters this branch and its slot is null, so showing news changes only the
		// two views' visibility.
		if (index > 0 && sections[index] == null) {
			sections[index] = index == 1 ? new HLCZ_YueDu_Fragment() : new UserFragment();
			transaction.add(R.id.main_section, sections[index], "section" + index);
		} else if (sections[index] != null) {
			transaction.show(sections[index]);
		}
		// Allows the switch even after state is saved; such a change may then be missing when the
		// activity is restored.
		transaction.commitAllowingStateLoss();
		newsSection.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		sectionFrame.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
		currentSection = index;
	}
}
