package com.cyledex.player;

import static com.cyledex.hdvideo.AppTestSupport.app;
import static com.cyledex.hdvideo.AppTestSupport.createSurfaces;
import static com.cyledex.hdvideo.AppTestSupport.idle;
import static com.cyledex.hdvideo.AppTestSupport.nextActivity;
import static com.cyledex.hdvideo.AppTestSupport.nextService;
import static com.cyledex.hdvideo.AppTestSupport.serve;
import static com.cyledex.hdvideo.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import android.widget.TextView;

import com.cyledex.core.PlayerCacheKeys;
import com.cyledex.core.PlayerFactory;
import com.cyledex.core.ServiceLocator;
import com.cyledex.model.BaseInfo;
import com.cyledex.model.VideoDetails;
import com.cyledex.model.VideoInfo;
import com.cyledex.hdvideo.AppTestSupport;
import com.cyledex.hdvideo.camera.FileStorage;
import com.cyledex.player.cache.impl.CacheServiceImpl;
import com.sun.net.httpserver.HttpServer;
import com.cyledex.model.StreamUrl;
import com.freevideo.browser.hdvideo.R;
import com.velsarix.act.FragmentPlayerActivity;
import com.velsarix.act.VideoInfoActivity;
import com.velsarix.androidservice.LegacyMediaPlaybackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

	@After
	public void reset() throws Exception {
		AppTestSupport.reset();
	}

	/** Hands the launch to the legacy service and opens the player it asks for. */
	static PlayerFragment openLegacy() {
		Intent launch = nextService();
		assertEquals(LegacyMediaPlaybackService.class.getName(), launch.getComponent().getClassName());
		LegacyMediaPlaybackService service = Robolectric.buildService(LegacyMediaPlaybackService.class, launch)
				.create().startCommand(0, 1).get();
		AppTestSupport.bindable(LegacyMediaPlaybackService.class, service.onBind(launch));
		Intent started = nextActivity();
		assertEquals(FragmentPlayerActivity.class.getName(), started.getComponent().getClassName());
		FragmentPlayerActivity activity = Robolectric.buildActivity(FragmentPlayerActivity.class, started).setup().get();
		idle(0);
		return (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void secondChainPlaysAVideoAndShowsItsInfo() {
		String path = "/sdcard/Movies/clip.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 100));
		StreamUrl clip = new StreamUrl(path, "clip");
		PlayerFactory.launchVideo(app(), clip);

		PlayerFragment f = openLegacy();
		assertEquals(1, createSurfaces(f.playerLayout));
		idle(500);
		idle(1000);
		assertTrue(f.player.getCurrentPosition() >= 1000);
		assertEquals("clip", ((TextView) f.rootView.findViewById(R.id.tv_title)).getText().toString());

		f.rootView.findViewById(R.id.iv_quality).performClick();
		Intent info = nextActivity();
		assertEquals(VideoInfoActivity.class.getName(), info.getComponent().getClassName());
		VideoInfoActivity infoScreen = Robolectric.buildActivity(VideoInfoActivity.class, info).setup().get();
		assertEquals("clip", ((TextView) infoScreen.findViewById(R.id.tv_videoname)).getText().toString());
	}

	@Test
	public void secondChainPlaysANetworkVideoWhileItIsCached() throws Exception {
		final byte[] body = new byte[300000];
		HttpServer server = serve(exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		try {
			ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
				@Override
				public ShadowMediaPlayer.MediaInfo get(DataSource source) {
					return new ShadowMediaPlayer.MediaInfo(60000, 100);
				}
			});
			CacheServiceImpl cache = (CacheServiceImpl) ServiceLocator.getInstance().getService(PlayerCacheKeys.SERVICE_NAME);
			cache.onCreate();
			VideoInfo format = new VideoInfo();
			format.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
			format.setVideoFormat("mp4");
			format.setType("video/mp4");
			VideoDetails details = new VideoDetails();
			details.setName("net");
			details.setLength(60);
			details.setFormats(new ArrayList<VideoInfo>(Arrays.asList(format)));
			PlayerFactory.launchPlaylist(app(), new ArrayList<BaseInfo>(Arrays.asList((BaseInfo) details)), 5);

			PlayerFragment f = openLegacy();
			assertEquals(1, createSurfaces(f.playerLayout));
			waitUntil(() -> {
				idle(100);
				return f.player.getCurrentPosition() > 0;
			});
			File[] cached = FileStorage.getStorageDir("playercaches").listFiles();
			assertEquals(1, cached.length);
			assertEquals(body.length, cached[0].length());
		} finally {
			server.stop(0);
		}
	}
}
