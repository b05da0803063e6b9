/*
 * Runnable that runs one of four jobs, chosen by mode, using three untyped fields whose meaning
 * depends on that mode. The jobs are: post a callable's result to a Handler, launch a TaskAction
 * in a session's scope, send a request built from a message intent's ids and attach a latch
 * listener, or build a Record and dispatch it for a SessionManager. The third constructor sets
 * mode 3, which falls to the default branch, as does any mode above 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public final class TaskRunnable implements Runnable {
   public Object payload;
   public Object target;
   public Object extra;
   public final int mode;

   public TaskRunnable(Object payload, Object target, Object extra, int mode) {
      this.mode = mode;
      this.payload = payload;
      this.target = target;
      this.extra = extra;
   }

   /**
    * Leaves payload, target and extra null with mode 0; run casts and uses them, so they have to
    * be assigned first.
    */
   public TaskRunnable() {
      this.mode = 0;
   }

   public TaskRunnable(SessionManager manager, BundleSource source, String name) {
      this.mode = 3;
      this.payload = manager;
      this.target = source;
      this.extra = name;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0: {
            Object result = null;

            try {
               // Any Exception from call is swallowed, and a null result is posted instead.
               result = ((ResultCallable)this.payload).call();
            } catch (Exception ignored) {
            }

            ResultCallback cb = (ResultCallback)this.target;
            // The result is wrapped in a ResultMessage and posted to the Handler in extra, so that
            // work runs on the handler's thread rather than here.
            ResultMessage msg = new ResultMessage(5, cb, result, false);
            ((Handler)this.extra).post((Runnable)msg);
            return;
         }
         case 1: {
            Session session = (Session)this.payload;

            try {
               // Failures while building or launching the task go to session.fail instead of
               // escaping run.
               Context2 workCtx = session.scope.plus(Trace2.background);
               ResultHolder rh = (ResultHolder)this.target;
               TokenHolder th = (TokenHolder)this.extra;
               TaskAction task = new TaskAction(rh, session, th, null, 11);
               Scheduler.launch(workCtx, task);
            } catch (Throwable t) {
               session.fail(t);
            }
            return;
         }
         case 2: {
            MessageWrapper wrapper = (MessageWrapper)this.target;
            Intent intent = wrapper.intent;
            // The id is read under the first key, with the second key as a fallback.
            String msgId = intent.getStringExtra("google.message_id");
            if (msgId == null) {
               msgId = intent.getStringExtra("message_id");
            }
            Task2 task;
            // A null or empty id skips the request and uses an already completed task with a null
            // result.
            if (TextUtils.isEmpty(msgId)) {
               task = TaskResults.completed(null);
            } else {
               Bundle data = new Bundle();
               Intent messageIntent = wrapper.intent;
               String messageId = messageIntent.getStringExtra("google.message_id");
               if (messageId == null) {
                  messageId = messageIntent.getStringExtra("message_id");
               }

               data.putString("google.message_id", messageId);
               Integer productId = null;
               Intent productIntent = wrapper.intent;
               // The product id is added only when the intent carries it.
               if (productIntent.hasExtra("google.product_id")) {
                  productId = productIntent.getIntExtra("google.product_id", 0);
               }

               if (productId != null) {
                  data.putInt("google.product_id", productId);
               }

               Context context = (Context)this.payload;
               data.putBoolean("supports_message_handled", true);
               PaintHolder client = PaintHolder.getInstance(context);
               int id;
               // Taking the counter under the client's lock gives concurrent runs distinct request
               // ids.
               synchronized(client) {
                  id = client.counter++;
               }

               Request req = new Request(id, 2, data, 0);
               task = client.enqueue(req);
            }

            CountDownLatch latch = (CountDownLatch)this.extra;
            LatchListener latchListener = new LatchListener(latch);
            // The latch gets its listener on both paths, including the already completed task.
            task.addListener(ExecutorRefs.immediate, latchListener);
            return;
         }
         default: {
            SessionManager manager = (SessionManager)this.payload;
            BundleSource bs = (BundleSource)this.target;
            ImageStage stage = ImageStage.INPUT_IMAGE_CONSTRUCTION;
            String componentName = (String)this.extra;
            Wrapper2 wrapper2 = (Wrapper2)bs.wrapper;
            wrapper2.stage = stage;
            Details de = (Details)wrapper2.details;
            String label = "NA";
            // Without details, or with a null or empty label, the record carries "NA".
            if (de != null) {
               String detailLabel = de.label;
               int marker = TextChecks.marker;
               if (detailLabel != null && !detailLabel.isEmpty()) {
                  label = detailLabel;
               }
            }

            Record builder = new Record();
            builder.appName = manager.appName;
            builder.appVersion = manager.appVersion;
            LocaleSet tags;
            // Locale tags are computed only while the static cache is null, under the
            // SessionManager class lock, so concurrent runs build them once and later runs reuse
            // the stored set.
            synchronized(SessionManager.class) {
               tags = SessionManager.localeTags;
               if (tags == null) {
                  LocaleList systemList = Resources.getSystem().getConfiguration().getLocales();
                  LocaleSequence normalized = new LocaleSequence(new LocaleSource(systemList));
                  Object[] tagsHolder = new Object[4];
                  int tagCount = 0;
                  int index = 0;

                  while (index < normalized.size()) {
                     Locale locale = normalized.get(index);
                     TagFormat format = LanguageTags.format;
                     String tag = locale.toLanguageTag();
                     int newTagCount = tagCount + 1;
                     int length = tagsHolder.length;
                     if (length < newTagCount) {
                        // grow by half, or to the next power of two if that is not enough
                        int newLength = length + (length >> 1) + 1;
                        // Example: with 4 slots and a fifth tag, newLength is 4 + 2 + 1 = 7.
                        if (newLength < newTagCount) {
                           int highestOneBit = Integer.highestOneBit(tagCount);
                           newLength = highestOneBit + highestOneBit;
                        }
                        // A sum past Integer.MAX_VALUE wraps to a negative number and is capped
                        // here.
                        if (newLength < 0) {
                           newLength = Integer.MAX_VALUE;
                        }
                        tagsHolder = Arrays.copyOf(tagsHolder, newLength);
                     }

                     tagsHolder[tagCount] = tag;
                     index++;
                     tagCount = newTagCount;
                  }

                  ListMarker listMarker = ListDefaults.shared;
                  // When there are no system locales, the shared LocaleSet.EMPTY is used instead
                  // of a new set.
                  if (tagCount == 0) {
                     tags = LocaleSet.EMPTY;
                  } else {
                     tags = new LocaleSet(tagCount, tagsHolder);
                  }

                  SessionManager.localeTags = tags;
               }
            }

            builder.localeTags = tags;
            builder.enabled = Boolean.TRUE;
            builder.detailLabel = label;
            builder.componentName = componentName;
            // A present callIdSupplier takes priority; otherwise idSource makes a new id.
            builder.callId = manager.callIdSupplier.isPresent() ? (String)manager.callIdSupplier.get() : manager.idSource.newId();
            builder.version = 10;
            builder.extras = manager.extras;
            // The record is attached to the source before dispatch, so the dispatcher receives it
            // fully filled in.
            bs.record = builder;
            manager.dispatcher.dispatch(bs);
            return;
         }
      }
   }
}
