/*
 * Packs two jobs into one Callable whose four Object fields change meaning with type, which the
 * chosen constructor sets. Type 0 hands an ad request and two byte arrays to the task's writer and
 * returns null. Type 1 merges the state of every signal source with the given context, view and
 * activity, then serializes and encodes that map and returns the string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import ads_mobile_sdk.AdRequest;
import ads_mobile_sdk.EventId;
import ads_mobile_sdk.EventTimer;
import ads_mobile_sdk.SignalEngine;
import ads_mobile_sdk.SignalSourceSet;
import ads_mobile_sdk.SignalTask;
import ads_mobile_sdk.StateComposer;
import ads_mobile_sdk.TimingConfig;
import ads_mobile_sdk.ViewSignalCollector;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Either writes signals or collects view signals, depending on its type.
 */
public final class TaskCallable implements Callable {
  /**
   * The write-task constructor sets 0 and the view-collector constructor sets 1; call treats any
   * non-zero value as the collector case.
   */
  public final byte type;
  public final Object target;
  public final Object first;
  public final Object second;
  public final Object third;

  public TaskCallable(SignalTask task, AdRequest adRequest, byte[] responseBytes, byte[] signalBytes) {
    this.type = 0;
    this.target = task;
    this.first = adRequest;
    this.second = responseBytes;
    this.third = signalBytes;
  }

  @Override
  public final Object call() {
    switch (this.type) {
      case 0:
        {
          SignalTask task = (SignalTask) this.target;
          AdRequest adRequest = (AdRequest) this.first;
          byte[] responseBytes = (byte[]) this.second;
          byte[] signalBytes = (byte[]) this.third;
          // Invoking the write signal operation.
          task.writer.write(adRequest, responseBytes, signalBytes);
          return null;
        }
      default:
        {
          ViewSignalCollector collector = (ViewSignalCollector) this.target;
          Context context = (Context) this.first;
          View view = (View) this.second;
          Activity activity = (Activity) this.third;
          // A missing engine is logged and yields an empty string, so this branch never returns
          // null.
          SignalEngine engine = collector.engineSource.getEngine();
          String signals;
          if (engine == null) {
            collector.eventLogger.log(EventId.EVENT_ID_DG_ENGINE_NULL_HANDLE);
            signals = "";
          } else {
            // Composing, serializing and clearing the map run as one step relative to any other
            // code that locks this engine.
            synchronized (engine) {
              StateComposer composer = engine.composer;
              TimingConfig timing = composer.timing;
              EventId eventId = EventId.EVENT_ID_DG_ENGINE_COMPOSE_STATE;
              // The timer stops in finally, so the compose step is timed even when a source
              // throws.
              EventTimer timer = new EventTimer(eventId, timing.clock, timing.reporter);
              HashMap map;
              try {
                timer.start();
                SignalSourceSet sourceSet = composer.sourceSet;
                Context composerContext = composer.context;
                map = new HashMap<>();
                for (SignalSource source : (Set<SignalSource>) sourceSet.sources) {
                  source.collect(map, composerContext, null);
                }
                composer.appendState(map);
              } finally {
                timer.stop();
              }
              map.put("f", "v");
              map.put("ctx", context);
              map.put("aid", null);
              map.put("view", view);
              map.put("act", activity);
              byte[] bytes = engine.serialize(map);
              // With clearAfterUse set, the map is emptied once serialized, so only the bytes
              // outlive this step.
              if (engine.clearAfterUse) {
                map.clear();
              }
              signals = SignalEngine.encodeSignals(bytes);
            }
            // A null encoding is logged under its own event id and also falls back to an empty
            // string.
            if (signals == null) {
              collector.eventLogger.log(EventId.EVENT_ID_DG_ENGINE_NULL_VIEW_SIGNALS);
              signals = "";
            }
          }
          return signals;
        }
    }
  }

  public TaskCallable(ViewSignalCollector collector, Context context, String id, View view, Activity activity) {
    this.type = 1;
    this.target = collector;
    this.first = context;
    this.second = view;
    this.third = activity;
  }
}
