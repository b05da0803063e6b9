/*
 * Draws the battery warning card and the settings screen with Jetpack Compose, and reads the
 * "airbridge.settings" preferences that the screen shows. settingsScreen loads each setting once
 * into remembered state. It also checks the process exit history for a recent user-requested close
 * and turns that into a DismissInfo held in state. It then lays out a header and four titled
 * sections through settingsSection, and can show a device dialog on top. batteryCard picks its
 * status text, colours and buttons from battery-optimization state, a background-closing flag and
 * that DismissInfo. reloadSaveLocation and getDeviceName re-read the same preference file, so
 * values written elsewhere reach the screen.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Holds only static composable functions and helpers, and no fields, so no state is shared between
 * calls except through Compose's remembered slots and SharedPreferences.
 */
public abstract class BatteryWarningScreens {
   /**
    * Renders one card in three parts: a header row with an icon badge, title and status line, then
    * a body that depends on the inputs, then buttons. There are four cases, tried in order: a
    * recent close (dismissInfo non-null), optimization still on, a phone that can close apps in
    * the background, or nothing to show. primarySource is wired to the "battery optimization"
    * buttons and secondarySource to "Open app settings", so callers must pass the actions in that
    * order.
    */
   public static final void batteryCard(boolean batteryOptOff, boolean canCloseInBackground, DismissInfo dismissInfo, DownloadSource primarySource, DownloadSource secondarySource, Composer composer, int changedFlags) {
      // The restart group must be closed by endRestartGroup at the end on both the executed and
      // the skipped path, or the composer's group stack becomes unbalanced.
      composer.startRestartGroup(1625363177);
      // Each parameter has its own 3-bit slot, and the changed checks set the higher or lower bit
      // of it. For example batteryOptOff gives 4 if changed or 2 if not, and secondarySource gives
      // 16384 or 8192. The caller's flags are ORed in first.
      int dirty = changedFlags | (composer.changed(batteryOptOff) ? 4 : 2) | (composer.changed(canCloseInBackground) ? 32 : 16) | (composer.changed(dismissInfo) ? 256 : 128) | (composer.changedInstance(primarySource) ? 2048 : 1024) | (composer.changedInstance(secondarySource) ? 16384 : 8192);
      // 0x2493 keeps the "unchanged" bits of all five slots plus bit 0. The result equals 9362
      // only when every parameter is unchanged and bit 0 is clear. If only dismissInfo changed,
      // its slot holds 256 instead of 128, the masked value is 9234, and the body runs.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
         // A non-null DismissInfo means a recent close was detected, and it takes priority over
         // every other state below.
         boolean wasClosed = dismissInfo != null;
         AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
         // A recent close raises a warning even when optimization is already off. For example
         // batteryOptOff = true with a dismissInfo gives needsAttention = true.
         boolean needsAttention = !batteryOptOff || wasClosed;
         Modifier modifier = Modifier.Companion;
         Modifier cardModifier = PaddingKt.padding(modifier, 16.0F);
         // Children of the outer column are stacked 12 apart. The header row below uses 14 between
         // badge and text, and the text column uses 2 between title and status.
         SpacingArrangement columnSpacing = new SpacingArrangement(12.0F, new ArrangementAlignment(0));
         Alignment.Horizontal start = Alignment.Companion.getStart();
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnSpacing, start, composer, 6);
         // Layout-node setup: read the key hash, locals and materialized modifier first, then
         // create or reuse the node, then apply them through Updater. This same sequence is
         // repeated for each of the three nested nodes.
         int keyHash = Long.hashCode(composer.compositeKeyHash);
         CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, cardModifier);
         ComposeUiNode.Companion.getClass();
         // composer.inserting is true on first composition, when a new node must be created. On
         // recomposition the existing node is reused in place.
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         Function0 constructor = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         Updater.set(setMeasurePolicy, composer, columnPolicy);
         Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         Updater.set(setLocalMap, composer, localMap);
         Integer boxedKeyHash = keyHash;
         Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
         Updater.set(setKeyHash, composer, boxedKeyHash);
         // applyKeyHash is called only for the outermost node. The two nested nodes set their key
         // hash but skip this step.
         Updater.applyKeyHash(composer);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         Updater.set(setModifier, composer, materialized);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacingArrangement(14.0F, new ArrangementAlignment(0)), centerVertically, composer, 54);
         int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
         CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
         Modifier rowModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, modifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Updater.set(setMeasurePolicy, composer, rowPolicy);
         Updater.set(setLocalMap, composer, rowLocalMap);
         Updater.set(setKeyHash, composer, rowKeyHash);
         Updater.set(setModifier, composer, rowModifier);
         // Badge colours follow needsAttention: the warning container and tint when attention is
         // needed, otherwise the success pair.
         ImageVector icon = AppIcons.battery();
         long badgeBackground;
         if (needsAttention) {
            badgeBackground = colors.warningContainer;
         } else {
            badgeBackground = colors.successContainer;
         }

         long badgeTint;
         if (needsAttention) {
            badgeTint = colors.warning;
         } else {
            badgeTint = colors.success;
         }

         UiComponents.iconBadge(icon, badgeBackground, badgeTint, 40.0F, 20.0F, null, composer, 27648, 32);
         // weight 1 with fill = true lets the text column take all row width left after the badge.
         Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
         MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(new SpacingArrangement(2.0F, new ArrangementAlignment(0)), start, composer, 6);
         int textKeyHash = Long.hashCode(composer.compositeKeyHash);
         CompositionLocalMap textLocalMap = composer.getCurrentCompositionLocalMap();
         Modifier textModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, weight);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Updater.set(setMeasurePolicy, composer, textPolicy);
         Updater.set(setLocalMap, composer, textLocalMap);
         Updater.set(setKeyHash, composer, textKeyHash);
         Updater.set(setModifier, composer, textModifier);
         TextStyle titleStyle = TextStyles.title;
         Texts.text(
            "Battery",
            null,
            colors.textPrimary,
            null,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            titleStyle,
            composer,
            6,
            0,
            131066
         );
         // Status priority is swipe, then any close, then optimization still on, then all clear. A
         // DismissInfo with swipedAway = false lands on "Your phone closed AirBridge".
         String status;
         if (dismissInfo != null && dismissInfo.swipedAway) {
            status = "AirBridge was swiped away";
         } else if (wasClosed) {
            status = "Your phone closed AirBridge";
         } else if (needsAttention) {
            status = "AirBridge can be paused";
         } else {
            status = "Battery optimization is off";
         }

         // The status line uses the same colour choice as the badge tint, so text and icon always
         // agree.
         TextStyle labelStyle = TextStyles.label;
         Texts.text(
            status,
            null,
            needsAttention ? colors.warning : colors.success,
            null,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            labelStyle,
            composer,
            0,
            0,
            131066
         );
         // These two end(true) calls close the text column and then the header row. The outer
         // column stays open until the final end(true) after the branches.
         composer.end(true);
         composer.end(true);
         ButtonStyle tonal = ButtonStyle.Tonal;
         // Every branch, even the empty last one, opens and closes its own replace group with a
         // fixed key, so switching between cases replaces content instead of mismatching slots.
         if (wasClosed) {
            composer.startReplaceGroup(374204627);
            // Capitalises only the first character with the root locale. For example "samsung"
            // becomes "Samsung", and an empty manufacturer stays empty.
            String manufacturer = Build.MANUFACTURER;
            manufacturer.getClass();
            String brand;
            if (manufacturer.length() > 0) {
               String first = String.valueOf(manufacturer.charAt(0));
               first.getClass();
               String upper = first.toUpperCase(Locale.ROOT);
               upper.getClass();
               brand = upper + manufacturer.substring(1);
            } else {
               brand = manufacturer;
            }

            // Fails fast on null; wasClosed already guarantees dismissInfo is non-null in this
            // branch.
            dismissInfo.getClass();
            boolean swiped = dismissInfo.swipedAway;
            long closedAt = dismissInfo.timestamp;
            String dateText;
            // A close from today reads "today"; otherwise the date uses the medium date format of
            // the composition's context. Each path opens and closes its own group.
            if (DateUtils.isToday(closedAt)) {
               composer.startReplaceGroup(484878683);
               composer.end(false);
               dateText = "today";
            } else {
               composer.startReplaceGroup(-2066131591);
               dateText = DateFormat.getMediumDateFormat((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).format(new Date(closedAt));
               composer.end(false);
            }

            // The time uses the context's time format, so the message follows that context's
            // 12/24-hour setting.
            String timeText = DateFormat.getTimeFormat((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).format(new Date(closedAt));
            String message;
            if (swiped) {
               // Reading the table makes sure the vendor object is initialised.
               Set vendors = BatteryOptimizationHelper.RESTRICTIVE_OEMS;
               // Matching uses the lowercase manufacturer, so "Xiaomi" selects the first hint. Any
               // name not listed falls to the generic hint.
               String vendor = manufacturer.toLowerCase(Locale.ROOT);
               vendor.getClass();
               String lockHint;
               switch (vendor) {
                  case "xiaomi":
                  case "poco":
                  case "redmi":
                     lockHint = "Open Recents, long-press the AirBridge card and tap the lock.";
                     break;
                  case "iqoo":
                  case "vivo":
                     lockHint = "Open Recents and pull the AirBridge card down to lock it.";
                     break;
                  default:
                     lockHint = "Open Recents, then lock the AirBridge card (long-press it, or pull it down).";
                     break;
               }

               // The swipe message is built from the date, time, capitalised brand and the
               // vendor-specific lock hint, in that order.
               message = new StringBuilder("You swiped AirBridge out of Recents ").append(dateText).append(" at ").append(timeText).append(". On ").append(brand)
                  .append(" that stops it completely, so your other devices can't reach it until you open it again. To prevent it: ")
                  .append(lockHint).toString();
            } else {
               // A close that was not a swipe uses the shared manufacturer advice from
               // BatteryOptimizationHelper instead of a lock hint.
               String advice = BatteryOptimizationHelper.getOemBatteryInstructions();
               message = new StringBuilder(brand).append(" closed AirBridge in the background ").append(dateText).append(" at ").append(timeText).append(". While it's closed, your other devices can't wake it to send. ").append(advice).toString();
            }

            TextStyle bodyStyle = TextStyles.body;
            Texts.text(message, null, colors.textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
            // "Open app settings" appears only for closes that were not swipes. A swipe gets only
            // the lock hint in text.
            if (!swiped) {
               composer.startReplaceGroup(375175702);
               Shape buttonPadding = ButtonPaddings.DEFAULT;
               // dirty >> 9 moves secondarySource's slot bits down to the callee's
               // second-parameter slot. For example 16384 >> 9 = 32 and 8192 >> 9 = 16.
               UiComponents.actionButton(
                  "Open app settings",
                  secondarySource,
                  SizeKt.fillMaxWidth(modifier, 1.0F),
                  null,
                  false,
                  48.0F,
                  buttonPadding,
                  composer,
                  dirty >> 9 & 0x70 | 0x180186,
                  56
               );
            } else {
               composer.startReplaceGroup(375311203);
            }

            composer.end(false);
            // The battery-optimization button is added only while optimization is still on, in the
            // tonal style. dirty >> 6 moves primarySource's 2048/1024 down to 32/16.
            if (!batteryOptOff) {
               composer.startReplaceGroup(375342141);
               Shape buttonPadding = ButtonPaddings.DEFAULT;
               UiComponents.actionButton(
                  "Turn off battery optimization",
                  primarySource,
                  SizeKt.fillMaxWidth(modifier, 1.0F),
                  tonal,
                  false,
                  48.0F,
                  buttonPadding,
                  composer,
                  dirty >> 6 & 0x70 | 0x180d86,
                  48
               );
            } else {
               composer.startReplaceGroup(375501667);
            }

            composer.end(false);
            // Closes the outer replace group opened for the recent-close branch, after its date
            // group and both button groups were closed.
            composer.end(false);
         } else if (needsAttention) {
            composer.startReplaceGroup(375537534);
            TextStyle bodyStyle = TextStyles.body;
            Texts.text(
               "Your phone may pause AirBridge in the background, so files can arrive late and sends can stall.",
               null,
               colors.textSecondary,
               null,
               0L,
               null,
               0L,
               null,
               0L,
               0,
               false,
               0,
               0,
               bodyStyle,
               composer,
               6,
               0,
               131066
            );
            Shape buttonPadding = ButtonPaddings.DEFAULT;
            // Here the primary action gets the default style, with no tonal style as in the other
            // branches.
            UiComponents.actionButton(
               "Fix in battery settings",
               primarySource,
               SizeKt.fillMaxWidth(modifier, 1.0F),
               null,
               false,
               48.0F,
               buttonPadding,
               composer,
               dirty >> 6 & 0x70 | 0x180186,
               56
            );
            composer.end(false);
         } else if (canCloseInBackground) {
            composer.startReplaceGroup(375887338);
            // Same first-letter capitalisation as the recent-close branch, but written back into
            // the local manufacturer.
            String manufacturer = Build.MANUFACTURER;
            manufacturer.getClass();
            if (manufacturer.length() > 0) {
               String first = String.valueOf(manufacturer.charAt(0));
               first.getClass();
               String upper = first.toUpperCase(Locale.ROOT);
               upper.getClass();
               manufacturer = upper + manufacturer.substring(1);
            }

            String message = manufacturer + " phones can still close apps in the background. " + BatteryOptimizationHelper.getOemBatteryInstructions();
            TextStyle bodyStyle = TextStyles.body;
            Texts.text(message, null, colors.textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
            Shape buttonPadding = ButtonPaddings.DEFAULT;
            UiComponents.actionButton(
               "Open app settings",
               secondarySource,
               SizeKt.fillMaxWidth(modifier, 1.0F),
               tonal,
               false,
               48.0F,
               buttonPadding,
               composer,
               dirty >> 9 & 0x70 | 0x180d86,
               48
            );
            composer.end(false);
         } else {
            // The all-clear case still opens and closes an empty group to keep group keys stable.
            composer.startReplaceGroup(376280387);
            composer.end(false);
         }

         // Closes the outer column node opened at the top of the executed path.
         composer.end(true);
      } else {
         // Nothing changed, so the existing output of this group is kept as is.
         composer.skipToGroupEnd();
      }

      // endRestartGroup returns null when nothing in the body read state that can invalidate it.
      // When it is non-null, the same arguments and original flags are stored so this card can be
      // recomposed on its own.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new BatteryCardUpdate(batteryOptOff, canCloseInBackground, dismissInfo, primarySource, secondarySource, changedFlags);
      }
   }

   /**
    * Draws a section title with fixed padding, then a card inset 16 horizontally that hosts the
    * caller's content. content is wrapped in SectionContent and created through ComposableLambdas
    * with a fixed key.
    */
   public static final void settingsSection(String title, ComposableLambda content, Composer composer, int changedFlags) {
      composer.startRestartGroup(1775935335);
      // No changed checks are made here, so skipping depends only on the caller's flags.
      // settingsScreen passes 54, and 54 & 0x13 = 18, which makes the second argument false.
      if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x13) != 18)) {
         TextStyle labelStyle = TextStyles.label;
         long titleColor = ((AppColors) composer.consume(LocalAppColors.local)).sectionTitle;
         Modifier modifier = Modifier.Companion;
         Texts.text(
            title,
            PaddingKt.padding(modifier, 28.0F, 22.0F, 0.0F, 8.0F, 4),
            titleColor,
            null,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            labelStyle,
            composer,
            54,
            0,
            131064
         );
         // The content lambda is created with a fixed key so its identity stays stable across
         // recompositions of the section.
         UiComponents.card(
            PaddingKt.symmetricPadding(modifier, 16.0F, 0.0F, 2),
            null,
            0L,
            null,
            ComposableLambdas.create(-940060254, new SectionContent(content), composer),
            composer,
            24582,
            14
         );
      } else {
         composer.skipToGroupEnd();
      }

      // Stores the title, content and flags so the section can be rerun on its own when
      // invalidated.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new SettingsSectionRetry(title, content, changedFlags);
      }
   }

   /**
    * Every remembered slot below is matched by position. Adding, removing or reordering a
    * rememberedValue call changes which stored value each call reads.
    */
   public static final void settingsScreen(DownloadSource onBack, Composer composer, int changedFlags) {
      // Throws at once if onBack is null, before any composer group is opened.
      onBack.getClass();
      composer.startRestartGroup(913289953);
      // Only bit 0 and the "unchanged" bit of onBack's slot are checked. A value of exactly 2
      // allows the body to be skipped.
      if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
         BackHandlers.handle(false, onBack, composer, 48, 1);
         Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
         // activity is null when the composition's context is not itself an Activity. It is passed
         // on to the Reliability section as is.
         Activity activity = context instanceof Activity ? (Activity) context : null;
         AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
         // Each setting is read from preferences only the first time a slot is empty. Later
         // changes to the stored values are not picked up unless code writes the state, as
         // reloadSaveLocation does.
         Object rememberedName = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (rememberedName == empty) {
            rememberedName = StateFactory.mutableStateOf(getDeviceName(context));
            composer.updateRememberedValue(rememberedName);
         }

         MutableState deviceName = (MutableState) rememberedName;
         Object rememberedDialog = composer.rememberedValue();
         if (rememberedDialog == empty) {
            rememberedDialog = StateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(rememberedDialog);
         }

         MutableState showDeviceDialog = (MutableState) rememberedDialog;
         Object rememberedAutoReceive = composer.rememberedValue();
         if (rememberedAutoReceive == empty) {
            context.getClass();
            // Defaults: auto_receive and copy_received_text are true when absent, and
            // save_tree_lost and media_to_gallery are false.
            rememberedAutoReceive = StateFactory.mutableStateOf(context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("auto_receive", true));
            composer.updateRememberedValue(rememberedAutoReceive);
         }

         MutableState autoReceive = (MutableState) rememberedAutoReceive;
         Object rememberedCopyText = composer.rememberedValue();
         if (rememberedCopyText == empty) {
            context.getClass();
            rememberedCopyText = StateFactory.mutableStateOf(context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("copy_received_text", true));
            composer.updateRememberedValue(rememberedCopyText);
         }

         MutableState copyReceivedText = (MutableState) rememberedCopyText;
         Object rememberedOptimization = composer.rememberedValue();
         if (rememberedOptimization == empty) {
            // Starts from the current battery-optimization exemption. The refresh object below is
            // handed to lifecycleEffect together with this state.
            rememberedOptimization = StateFactory.mutableStateOf(BatteryOptimizationHelper.isIgnoringBatteryOptimizations2(context));
            composer.updateRememberedValue(rememberedOptimization);
         }

         MutableState batteryOptimizationOff = (MutableState) rememberedOptimization;
         // The refresh object is rebuilt whenever a different context instance arrives, so it
         // never keeps an older context.
         boolean contextChanged = composer.changedInstance(context);
         Object rememberedRefresh = composer.rememberedValue();
         if (contextChanged || rememberedRefresh == empty) {
            rememberedRefresh = new BatteryStateRefresh(context, batteryOptimizationOff);
            composer.updateRememberedValue(rememberedRefresh);
         }

         EffectsHost.lifecycleEffect(null, (Function1) rememberedRefresh, composer, 6);
         Object rememberedDismiss = composer.rememberedValue();
         // Detects a recent user close once per first composition. It needs API 30 or later, which
         // ApplicationExitInfo requires, and a manufacturer on the restrictive list.
         if (rememberedDismiss == empty) {
            // Reading the table makes sure the vendor object is initialised.
            Set vendors = BatteryOptimizationHelper.RESTRICTIVE_OEMS;
            context.getClass();
            Long closedAt = null;
            if (Build.VERSION.SDK_INT >= 30 && BatteryOptimizationHelper.isRestrictiveOem()) {
               ActivityManager activityManager = context.getSystemService(ActivityManager.class);
               if (activityManager != null) {
                  Object exitResult;
                  try {
                     // Any exception from the query is kept as a ResultFailure and then treated
                     // the same as a missing list.
                     exitResult = ExitInfos.historicalExitReasons(activityManager, context.getPackageName());
                  } catch (Throwable e) {
                     exitResult = new ResultFailure(e);
                  }

                  List exits = (List) (exitResult instanceof ResultFailure ? null : exitResult);
                  if (exits != null) {
                     // Only the first exit record is examined. An empty list or a null entry
                     // leaves closedAt null.
                     ApplicationExitInfo info = (ApplicationExitInfo) CollectionsKt.firstOrNull(exits);
                     if (info != null) {
                        // closed_handled_at defaults to 0, so before anything has been handled any
                        // user-requested exit with a positive timestamp counts. For example
                        // timestamps 5000 stored and 6000 seen gives closedAt = 6000.
                        long handledAt = context.getSharedPreferences("airbridge.whitelist", Context.MODE_PRIVATE).getLong("closed_handled_at", 0L);
                        long timestamp = info.getTimestamp();
                        // Only a user-requested exit newer than the last handled one counts.
                        if (info.getReason() == ApplicationExitInfo.REASON_USER_REQUESTED && timestamp > handledAt) {
                           closedAt = timestamp;
                        }
                     }
                  }
               }
            }

            DismissInfo dismissInfo;
            if (closedAt != null) {
               long closedAtValue = closedAt;
               // The exit history is queried a second time just for the description. If the
               // ActivityManager is unavailable this time, no DismissInfo is made at all.
               ActivityManager activityManager = context.getSystemService(ActivityManager.class);
               if (activityManager != null) {
                  Object exitResult;
                  try {
                     exitResult = ExitInfos.historicalExitReasons(activityManager, context.getPackageName());
                  } catch (Throwable e) {
                     exitResult = new ResultFailure(e);
                  }

                  List exits = (List) (exitResult instanceof ResultFailure ? null : exitResult);
                  ApplicationExitInfo info;
                  String description;
                  // A failed or empty second query yields no description, which becomes "" below
                  // and so reads as not swiped.
                  if (exits != null && (info = (ApplicationExitInfo) CollectionsKt.firstOrNull(exits)) != null) {
                     description = info.getDescription();
                  } else {
                     description = null;
                  }

                  if (description == null) {
                     description = "";
                  }

                  // The matching is case-sensitive because ignoreCase is false. A description
                  // containing "remove task" marks a swipe, while "Remove Task" does not.
                  dismissInfo = new DismissInfo(closedAtValue,
                     StringsKt.contains(description, "single-cleaner", false) || StringsKt.contains(description, "remove task", false));
               } else {
                  dismissInfo = null;
               }
            } else {
               dismissInfo = null;
            }

            rememberedDismiss = StateFactory.mutableStateOf(dismissInfo);
            composer.updateRememberedValue(rememberedDismiss);
         }

         MutableState dismissState = (MutableState) rememberedDismiss;
         // Read from state on each recomposition, so it changes if another component replaces
         // dismissState with null or a new DismissInfo.
         boolean closedRecently = (DismissInfo) dismissState.getValue() != null;
         if (closedRecently) {
            composer.startReplaceGroup(1498349287);
            boolean clearContextChanged = composer.changedInstance(context);
            Object rememberedClear = composer.rememberedValue();
            if (clearContextChanged || rememberedClear == empty) {
               // Rebuilt when the context instance changes, so the effect below gets the current
               // context.
               rememberedClear = new ClickHandler(23, context);
               composer.updateRememberedValue(rememberedClear);
            }

            Function1 clearAction = (Function1) rememberedClear;
            // Keyed on Unit, so it starts once when this branch enters the composition and is not
            // restarted by recomposition. It is cancelled if closedRecently turns false and the
            // branch leaves.
            LaunchedEffects.launch(Unit.INSTANCE, clearAction, composer);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-795714335);
            composer.end(false);
         }

         // Starts false; it is passed together with dismissState to the lifecycle handler below
         // and to the Reliability section.
         Object rememberedHandled = composer.rememberedValue();
         if (rememberedHandled == empty) {
            rememberedHandled = StateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(rememberedHandled);
         }

         MutableState dismissHandled = (MutableState) rememberedHandled;
         boolean stateContextChanged = composer.changedInstance(context);
         Object rememberedExitCheck = composer.rememberedValue();
         if (stateContextChanged || rememberedExitCheck == empty) {
            // Shares dismissHandled and dismissState with the Reliability section, so changes made
            // by either appear in both.
            rememberedExitCheck = new ContextState(context, dismissHandled, dismissState, 1);
            composer.updateRememberedValue(rememberedExitCheck);
         }

         EffectsHost.lifecycleEffect(null, (Function1) rememberedExitCheck, composer, 6);
         Object rememberedFolder = composer.rememberedValue();
         if (rememberedFolder == empty) {
            // The folder label, the tree-lost flag and the tree URI are loaded together here, and
            // reloadSaveLocation later refreshes the same three states.
            rememberedFolder = StateFactory.mutableStateOf(SaveLocation.getSaveFolderLabel(context));
            composer.updateRememberedValue(rememberedFolder);
         }

         MutableState saveFolder = (MutableState) rememberedFolder;
         Object rememberedTreeLost = composer.rememberedValue();
         if (rememberedTreeLost == empty) {
            context.getClass();
            rememberedTreeLost = StateFactory.mutableStateOf(context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("save_tree_lost", false));
            composer.updateRememberedValue(rememberedTreeLost);
         }

         MutableState saveTreeLost = (MutableState) rememberedTreeLost;
         Object rememberedTreeUri = composer.rememberedValue();
         // A missing or empty save_tree_uri is stored as null, so the state is never an empty
         // string. For example "" becomes null.
         if (rememberedTreeUri == empty) {
            context.getClass();
            String savedUri = "";
            String stored = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getString("save_tree_uri", null);
            if (stored != null) {
               savedUri = stored;
            }

            rememberedTreeUri = StateFactory.mutableStateOf(savedUri.length() == 0 ? null : savedUri);
            composer.updateRememberedValue(rememberedTreeUri);
         }

         MutableState saveTreeUri = (MutableState) rememberedTreeUri;
         Object rememberedGallery = composer.rememberedValue();
         if (rememberedGallery == empty) {
            context.getClass();
            rememberedGallery = StateFactory.mutableStateOf(context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("media_to_gallery", false));
            composer.updateRememberedValue(rememberedGallery);
         }

         MutableState mediaToGallery = (MutableState) rememberedGallery;
         // A fresh contract object is passed on every composition, while the result handler is
         // remembered and rebuilt only when the context changes.
         SwitchState contract = new SwitchState(0);
         boolean pickerContextChanged = composer.changedInstance(context);
         Object rememberedPicker = composer.rememberedValue();
         if (pickerContextChanged || rememberedPicker == empty) {
            rememberedPicker = new ReceiveState(context, saveFolder, saveTreeLost, saveTreeUri, 6);
            composer.updateRememberedValue(rememberedPicker);
         }

         // Picker results go to ReceiveState together with the three save-location states, so the
         // Receiving section sees the new folder.
         ActivityResultLauncher folderPicker = Flows.rememberLauncher(contract, (Function1) rememberedPicker, composer);
         // Modifiers apply outside-in: the background fills the full size including system bars,
         // status-bar padding sits outside the scroll, and navigation-bar padding plus a 28 bottom
         // pad sit inside it, so they scroll with the content.
         Modifier screenModifier = PaddingKt.padding(
            WindowInsetsPadding_androidKt.navigationBarsPadding(
               ScrollKt.verticalScroll(
                  WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background(SizeKt.FillMaxSize, colors.background, RectangleShapeKt.getRectangleShape())),
                  ScrollKt.rememberScrollState(composer),
                  true
               )
            ),
            0.0F,
            0.0F,
            0.0F,
            28.0F,
            7
         );
         // The root column uses top arrangement with no spacing, so the gaps between sections come
         // only from the section title padding.
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
         int keyHash = Long.hashCode(composer.compositeKeyHash);
         CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
         Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, screenModifier);
         ComposeUiNode.Companion.getClass();
         composer.startReusableNode();
         boolean inserting = composer.inserting;
         Function0 constructor = ComposeUiNode.Companion.getConstructor();
         if (inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
         Updater.set(setMeasurePolicy, composer, columnPolicy);
         Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
         Updater.set(setLocalMap, composer, localMap);
         Integer boxedKeyHash = keyHash;
         Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
         Updater.set(setKeyHash, composer, boxedKeyHash);
         Updater.applyKeyHash(composer);
         Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
         Updater.set(setModifier, composer, materialized);
         Modifier modifier = Modifier.Companion;
         // The header row contains only the back icon button. The "Settings" title is a separate
         // child of the root column below it.
         Modifier headerModifier = PaddingKt.padding(modifier, 8.0F, 12.0F, 0.0F, 0.0F, 12);
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
         int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
         CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
         Modifier rowModifier = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, headerModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Updater.set(setMeasurePolicy, composer, rowPolicy);
         Updater.set(setLocalMap, composer, rowLocalMap);
         Updater.set(setKeyHash, composer, rowKeyHash);
         Updater.set(setModifier, composer, rowModifier);
         // The icon button calls the same onBack that is given to the back handler, so both paths
         // lead to the same action.
         UiComponents.iconButton(NavigationIcons.back(), "Back", onBack, null, colors.textPrimary, 0L, 48.0F, composer, 1573296, 40);
         composer.end(true);
         // The headline style is resolved through the composer before use, unlike the other text
         // styles in this file.
         TextStyle headlineStyle = TypographyResolver.resolve(TextStyles.headline, composer);
         long titleColor = colors.textPrimary;
         Texts.text("Settings", PaddingKt.padding(modifier, 20.0F, 4.0F, 0.0F, 0.0F, 12), titleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            headlineStyle, composer, 54, 0, 131064);
         // Sections are drawn in the order This phone, Receiving, Reliability, App. Each gets the
         // remembered states it reads or writes.
         settingsSection("This phone", ComposableLambdas.create(908797450, new ThisPhoneContent(deviceName, colors, showDeviceDialog), composer), composer, 54);
         settingsSection(
            "Receiving",
            ComposableLambdas.create(2137215809, new ReceivingContent(colors, folderPicker, context, autoReceive, copyReceivedText, saveTreeLost, saveFolder, saveTreeUri, mediaToGallery), composer),
            composer,
            54
         );
         settingsSection(
            "Reliability",
            ComposableLambdas.create(-1964820286, new ReliabilityContent(activity, closedRecently, batteryOptimizationOff, dismissState, dismissHandled), composer),
            composer,
            54
         );
         settingsSection("App", ComposableLambdas.create(-1771889085, new AppSettingsContent(context, 19, colors), composer), composer, 54);
         // Closes the root column; the dialog below is composed outside it.
         composer.end(true);
         // The dialog is composed only while showDeviceDialog is true. The dismiss action is
         // remembered once and is handed showDeviceDialog.
         if ((Boolean) showDeviceDialog.getValue()) {
            composer.startReplaceGroup(-789966005);
            Object rememberedDismissAction = composer.rememberedValue();
            if (rememberedDismissAction == empty) {
               rememberedDismissAction = new DismissAction(showDeviceDialog, 20);
               composer.updateRememberedValue(rememberedDismissAction);
            }

            // The device dialog content shares deviceName and showDeviceDialog with the This phone
            // section, so an edit there shows in both.
            Dialogs.show(
               (DownloadSource) rememberedDismissAction,
               ComposableLambdas.create(-190578250, new DeviceSettingsContentBlock(colors, context, deviceName, showDeviceDialog), composer),
               composer,
               54
            );
            composer.end(false);
         } else {
            composer.startReplaceGroup(-789391327);
            composer.end(false);
         }
      } else {
         // Nothing to redo, so the previous output of this group is kept.
         composer.skipToGroupEnd();
      }

      // Stores onBack and the flags so the screen can be recomposed on its own when invalidated.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ComposableUpdate(onBack, changedFlags, 3);
      }
   }

   /**
    * Re-reads the three save-location values into the given states, using the same defaults and
    * empty-to-null rule as the first load in settingsScreen.
    */
   public static final void reloadSaveLocation(Context context, MutableState saveFolder, MutableState treeLost, MutableState treeUri) {
      saveFolder.setValue(SaveLocation.getSaveFolderLabel(context));
      // save_tree_lost falls back to false when missing, matching the initial load.
      treeLost.setValue(context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getBoolean("save_tree_lost", false));
      SharedPreferences preferences = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE);
      String noUri = null;
      String storedUri = preferences.getString("save_tree_uri", null);
      if (storedUri == null) {
         storedUri = "";
      }

      // An empty or missing URI becomes null. For example a stored "" sets treeUri to null.
      treeUri.setValue(storedUri.length() != 0 ? storedUri : noUri);
   }

   /**
    * Returns the saved device name from "airbridge.settings", or a name from NetworkInfoProvider
    * when none is saved.
    */
   public static final String getDeviceName(Context context) {
      context.getClass();
      String name = context.getSharedPreferences("airbridge.settings", Context.MODE_PRIVATE).getString("device_name", null);
      if (name == null) {
         name = "";
      }

      // A missing, empty or whitespace-only name falls back to NetworkInfoProvider. For example "
      // " is blank and returns the fallback.
      return StringsKt.isBlank(name) ? NetworkInfoProvider.deviceName() : name;
   }
}
