package com.calbedor.bj.zgjyzs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Shared test helpers: the stand-in server, and waiting for network callbacks. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the stand-in server (once a JVM). */
	public static void startServer() {
		server.StubServer.start();
	}

	/** Idles the main looper until done holds; fails after about timeoutMs (counted in 20 ms sleeps). */
	public static void waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		for (long waited = 0; ; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (waited >= timeoutMs) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			Thread.sleep(20);
		}
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		waitFor(done, 10000);
	}

	/** Waits until target's field (private to its screen) holds a value that done accepts: the answer that sets it has landed. */
	public static void waitForField(Object target, String name, Predicate<Object> done) throws Exception {
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		waitFor(() -> {
			try {
				return done.test(f.get(target));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** From now on notes the address of every connection the app opens: the default proxy selector is asked for each. */
	public static List<URI> connections() {
		List<URI> seen = new CopyOnWriteArrayList<>();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				seen.add(uri);
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		return seen;
	}

	/** Fails unless requests to each of these paths were made, all of them over https. */
	public static void assertOnlyOverHttps(List<URI> seen, String... paths) {
		for (String path : paths) {
			boolean made = false;
			for (URI u : seen) {
				if (u.getPath().endsWith(path)) {
					made = true;
					if (!"https".equals(u.getScheme())) {
						throw new AssertionError(u + " went without TLS");
					}
				}
			}
			if (!made) {
				throw new AssertionError("no request to " + path);
			}
		}
	}
}
