/*
 * Configures the Java-only Cronet engine, created with the fallback source, by storing each
 * setting in CronetEngineBuilderImpl and returning itself so calls chain. build supplies
 * getDefaultUserAgent() when no user agent was set and then hands the builder to JavaCronetEngine.
 * The library loader, SDCH and thread priority setters accept their argument and keep nothing.
 */
package org.chromium.net.impl;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.ProxyOptions;

import unnamed.CronetErrors;

public class JavaCronetEngineBuilderImpl extends CronetEngineBuilderImpl {

  /**
   * Static, so every builder in the process shares one reference; 0 means not yet set.
   */
  public static final AtomicLong cronetInitRef = new AtomicLong(0L);

  public JavaCronetEngineBuilderImpl(Context context) {
    super(context, CronetLogger.CronetSource.CRONET_SOURCE_FALLBACK);
  }

  @Override
  public final ICronetEngineBuilder addPublicKeyPins(
      String hostName, Set<byte[]> pinsSha256, boolean includeSubdomains, Date expirationDate) {
    a(hostName, pinsSha256, includeSubdomains, expirationDate);
    return this;
  }

  @Override
  public final ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
    b(port, alternatePort, host);
    return this;
  }

  @Override
  public final ExperimentalCronetEngine build() {
    // setUserAgent writes the same field, so an explicit setUserAgent call takes precedence over
    // getDefaultUserAgent().
    if (f == null) {
      f = getDefaultUserAgent();
    }

    return new JavaCronetEngine(this);
  }

  @Override
  public final ICronetEngineBuilder enableBrotli(boolean value) {
    j = value;
    return this;
  }

  @Override
  public final ICronetEngineBuilder enableHttp2(boolean value) {
    i = value;
    return this;
  }

  @Override
  public final ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
    c(cacheMode);
    return this;
  }

  @Override
  public final ICronetEngineBuilder enableNetworkQualityEstimator(boolean value) {
    m = value;
    return this;
  }

  @Override
  public final ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(
      boolean value) {
    e = value;
    return this;
  }

  @Override
  public final ICronetEngineBuilder enableQuic(boolean value) {
    h = value;
    return this;
  }

  /**
   * Returns the builder without storing value.
   */
  @Override
  public final ICronetEngineBuilder enableSdch(boolean value) {
    return this;
  }

  @Override
  public final long getLogCronetInitializationRef() {
    // Initialize cronetInitRef with the logger's timestamp the first
    // time this is called, and always return what cronetInitRef was
    // initialized with, so there is a single point of reference.
    long timestamp = a.a();
    // compareAndSet writes only while the stored value is still 0. If the first call reads 500, it
    // stores 500; a later call reading 900 fails the swap and also returns 500. Concurrent first
    // calls resolve the same way, with one timestamp winning.
    cronetInitRef.compareAndSet(0, timestamp);
    return cronetInitRef.get();
  }

  @Override
  public final ICronetEngineBuilder setExperimentalOptions(String options) {
    l = options;
    return this;
  }

  @Override
  public final ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) {
    // Ignored by the Java implementation.
    return this;
  }

  @Override
  public final ICronetEngineBuilder setProxyOptions(ProxyOptions proxyOptions) {
    if (proxyOptions != null) {
      new VersionSafeProxyOptions(proxyOptions);
    }
    return this;
  }

  /**
   * Accepts only a path naming an existing directory; otherwise it calls CronetErrors.fail and
   * returns null. A null value throws NullPointerException from the File constructor.
   */
  @Override
  public final ICronetEngineBuilder setStoragePath(String value) {
    if (new File(value).isDirectory()) {
      g = value;
      return this;
    }
    CronetErrors.fail("Storage path must be set to existing directory");
    return null;
  }

  @Override
  public final ICronetEngineBuilder setThreadPriority(int priority) {
    // Returns the builder without storing priority.
    return this;
  }

  @Override
  public final ICronetEngineBuilder setUserAgent(String userAgent) {
    f = userAgent;
    return this;
  }
}
