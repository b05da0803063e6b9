/*
 * Provides one Action whose behaviour is fixed by switchId at construction; invoke casts its
 * argument to the type the chosen case expects and then mutates it, draws with it, or builds and
 * returns a new value from it. The cases set flags on a config object, attach accessibility
 * labels, draw four rounded corner brackets, decode Base64, list PROCESS_TEXT activities, script a
 * rotation timeline, read two database tables newest first, and rebuild saved values from lists.
 * An argument of the wrong type fails with a ClassCastException. Every id outside 0 to 28,
 * including negative ones, falls to the default case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import com.talnevan.airbridge.PairingPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public
final class SwitchFunction1 implements Action {
  /**
   * Selects the case in invoke; both constructors store it unchanged.
   */
  public final int switchId;

  public
  SwitchFunction1(int switchId) {
    this.switchId = switchId;
  }

  public
  SwitchFunction1(int switchId, Object unused) {
    this.switchId = switchId;
  }

  @Override
  public
  Object invoke(Object arg) {
    switch (this.switchId) {
      case 0: {
        d41 config = (d41) arg;
        config.getClass();
        // Case 0 sets a and clears d, while case 7 sets a, d and c, and cases 5 and 8 set only c,
        // so these cases differ only in which flags end up true.
        config.a = true;
        config.d = false;
        return Unit.INSTANCE;
      }
      case 1: {
        Painter2 receiver = (Painter2) arg;
        receiver.getClass();
        SemanticsProps.setContentLabel(receiver, "Pairing code, 4 digits");
        return Unit.INSTANCE;
      }
      case 2: {
        // Each corner: arc origin, arc start angle, and two straight tick lines
        ValueTriple[] corners = new ValueTriple[4];
        DrawingScope scope = (DrawingScope) arg;
        scope.getClass();
        // Stroke width, tick length and corner radius are given in density-independent units and
        // converted to pixels for the current density.
        float strokeWidth = scope.toPixels(3.0F);
        float tickLength = scope.toPixels(34.0F);
        float cornerRadius = scope.toPixels(16.0F);
        // The size is one long with the width's float bits in the high 32 bits and the height's in
        // the low 32; every point below is packed the same way, x high and y low.
        float width = Float.intBitsToFloat((int) (scope.getSize() >> 32));
        float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
        StrokeStyle stroke = new StrokeStyle(strokeWidth, 0.0F, 1, 0, 26);

        // Each arc origin is the top-left of a square box with side twiceRadius, so the top-left
        // corner's box starts at (0, 0).
        SafeMath topLeftOrigin = new SafeMath((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
        Float topLeftAngle = 180.0F;
        // The vertical tick runs down the left edge from y = cornerRadius, where the arc ends, to
        // y = tickLength.
        SafeMath topLeftVerticalStart = new SafeMath((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(cornerRadius) & 0xffffffffL);
        SafeMath topLeftVerticalEnd = new SafeMath((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(tickLength) & 0xffffffffL);
        ValuePair topLeftVertical = new ValuePair(topLeftVerticalStart, topLeftVerticalEnd);
        SafeMath topLeftHorizontalStart = new SafeMath((long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
        SafeMath topLeftHorizontalEnd = new SafeMath((long) Float.floatToRawIntBits(tickLength) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
        ValuePair topLeftHorizontal = new ValuePair(topLeftHorizontalStart, topLeftHorizontalEnd);
        ValuePair topLeftLines = new ValuePair(topLeftVertical, topLeftHorizontal);
        corners[0] = new ValueTriple(topLeftOrigin, topLeftAngle, topLeftLines);

        float twiceRadius = 2.0F * cornerRadius;
        // The box's left edge sits 2r inside the right edge; for example, with width 300 and r 16,
        // rightArcX is 268 and the box spans 268 to 300.
        float rightArcX = width - twiceRadius;
        SafeMath topRightOrigin = new SafeMath((long) Float.floatToRawIntBits(rightArcX) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
        Float topRightAngle = 270.0F;
        // The right-hand horizontal ticks run leftwards from width - r to width - tickLength,
        // mirroring the left side.
        float rightTickStart = width - cornerRadius;
        SafeMath topRightHorizontalStart = new SafeMath((long) Float.floatToRawIntBits(rightTickStart) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
        float rightTickEnd = width - tickLength;
        SafeMath topRightHorizontalEnd = new SafeMath((long) Float.floatToRawIntBits(rightTickEnd) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL);
        ValuePair topRightHorizontal = new ValuePair(topRightHorizontalStart, topRightHorizontalEnd);
        SafeMath topRightVerticalStart = new SafeMath((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(cornerRadius) & 0xffffffffL);
        SafeMath topRightVerticalEnd = new SafeMath((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(tickLength) & 0xffffffffL);
        ValuePair topRightVertical = new ValuePair(topRightVerticalStart, topRightVerticalEnd);
        ValuePair topRightLines = new ValuePair(topRightHorizontal, topRightVertical);
        corners[1] = new ValueTriple(topRightOrigin, topRightAngle, topRightLines);

        // The bottom boxes start 2r above the bottom edge so that the arcs end flush with height.
        float bottomArcY = height - twiceRadius;
        SafeMath bottomLeftOrigin = new SafeMath((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(bottomArcY) & 0xffffffffL);
        Float bottomLeftAngle = 90.0F;
        float bottomTickStart = height - cornerRadius;
        SafeMath bottomLeftVerticalStart = new SafeMath((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(bottomTickStart) & 0xffffffffL);
        float bottomTickEnd = height - tickLength;
        SafeMath bottomLeftVerticalEnd = new SafeMath((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(bottomTickEnd) & 0xffffffffL);
        ValuePair bottomLeftVertical = new ValuePair(bottomLeftVerticalStart, bottomLeftVerticalEnd);
        SafeMath bottomLeftHorizontalStart = new SafeMath((long) Float.floatToRawIntBits(cornerRadius) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL);
        SafeMath bottomLeftHorizontalEnd = new SafeMath((long) Float.floatToRawIntBits(tickLength) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL);
        ValuePair bottomLeftHorizontal = new ValuePair(bottomLeftHorizontalStart, bottomLeftHorizontalEnd);
        ValuePair bottomLeftLines = new ValuePair(bottomLeftVertical, bottomLeftHorizontal);
        corners[2] = new ValueTriple(bottomLeftOrigin, bottomLeftAngle, bottomLeftLines);

        SafeMath bottomRightOrigin = new SafeMath((long) Float.floatToRawIntBits(rightArcX) << 32 | Float.floatToRawIntBits(bottomArcY) & 0xffffffffL);
        // The start angles of 180, 270, 90 and 0, each with a 90 degree sweep, place each arc in
        // the quadrant that faces its own corner.
        Float bottomRightAngle = 0.0F;
        SafeMath bottomRightVerticalStart = new SafeMath((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(bottomTickStart) & 0xffffffffL);
        SafeMath bottomRightVerticalEnd = new SafeMath((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(bottomTickEnd) & 0xffffffffL);
        ValuePair bottomRightVertical = new ValuePair(bottomRightVerticalStart, bottomRightVerticalEnd);
        SafeMath bottomRightHorizontalStart = new SafeMath((long) Float.floatToRawIntBits(rightTickStart) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL);
        SafeMath bottomRightHorizontalEnd = new SafeMath((long) Float.floatToRawIntBits(rightTickEnd) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL);
        ValuePair bottomRightHorizontal = new ValuePair(bottomRightHorizontalStart, bottomRightHorizontalEnd);
        ValuePair bottomRightLines = new ValuePair(bottomRightVertical, bottomRightHorizontal);
        corners[3] = new ValueTriple(bottomRightOrigin, bottomRightAngle, bottomRightLines);

        for (ValueTriple corner : (List<ValueTriple>) ArraysKt.asList(corners)) {
          long origin = ((SafeMath) corner.first).packed;
          float startAngle = ((Number) corner.second).floatValue();
          ValuePair lines = (ValuePair) corner.third;
          long color = Color.white;
          // Every corner uses the same white colour, a 90 degree sweep, a twiceRadius square box
          // and the shared stroke, so only the origin and the start angle differ.
          scope.drawArc(color, startAngle, 90.0F, origin,
              (long) Float.floatToRawIntBits(twiceRadius) << 32 | Float.floatToRawIntBits(twiceRadius) & 0xffffffffL,
              stroke);
          ValuePair firstLine = (ValuePair) lines.f;
          DrawingScope.drawLineDefault(scope, color, ((SafeMath) firstLine.f).packed, ((SafeMath) firstLine.g).packed, strokeWidth, 1, 480);
          ValuePair secondLine = (ValuePair) lines.g;
          DrawingScope.drawLineDefault(scope, color, ((SafeMath) secondLine.f).packed, ((SafeMath) secondLine.g).packed, strokeWidth, 1, 480);
        }

        return Unit.INSTANCE;
      }
      case 3: {
        Painter2 receiver = (Painter2) arg;
        receiver.getClass();
        SemanticsProps.setContentLabel(receiver, "Camera viewfinder");
        return Unit.INSTANCE;
      }
      case 4:
        return PairingPayload.configure((d41) arg);
      case 5: {
        d41 config = (d41) arg;
        config.getClass();
        config.c = true;
        return Unit.INSTANCE;
      }
      case 6: {
        String encoded = (String) arg;
        Object decoded;
        try {
          // Flag 2 is Base64.NO_WRAP; malformed input throws, and the exception is wrapped instead
          // of propagating.
          decoded = Base64.decode(encoded, 2);
        } catch (Throwable e) {
          decoded = new FailureResult(e);
        }
        // The caller gets the decoded bytes, or null when decoding failed.
        return (byte[]) (!(decoded instanceof FailureResult) ? decoded : null);
      }
      case 7: {
        d41 config = (d41) arg;
        config.getClass();
        config.a = true;
        config.d = true;
        config.c = true;
        return Unit.INSTANCE;
      }
      case 8: {
        d41 config = (d41) arg;
        config.getClass();
        config.c = true;
        return Unit.INSTANCE;
      }
      case 9: {
        GraphicsLayerState state = (GraphicsLayerState) arg;
        return Unit.INSTANCE;
      }
      case 10: {
        NamedValue entry = (NamedValue) arg;
        // Formats an entry as the name in single quotes followed by the value; for example, name x
        // and value 5 give 'x' 5.
        return "'" + entry.name() + "' " + entry.value();
      }
      case 11: {
        OverlayView view = (OverlayView) arg;
        // update runs only while the view is attached to a window; otherwise the call does
        // nothing.
        if (view.isAttachedToWindow()) {
          view.update();
        }
        return Unit.INSTANCE;
      }
      case 12: {
        Context context = (Context) arg;
        // Queries the activities that accept a PROCESS_TEXT intent with text/plain data, with no
        // query flags.
        List<ResolveInfo> activities = context.getPackageManager()
            .queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT")
            .setType("text/plain"), 0);
        int size = activities.size();
        ArrayList result = new ArrayList<>(size);
        int count = activities.size();
        for (int index = 0; index < count; index++) {
          ResolveInfo info = activities.get(index);
          // This app's own activities are always kept, but another package's activity is kept only
          // if it is exported and either needs no permission or holds a granted one (0 is
          // PERMISSION_GRANTED).
          if (!context.getPackageName().equals(info.activityInfo.packageName)) {
            ActivityInfo activityInfo = info.activityInfo;
            if (!activityInfo.exported) {
              continue;
            }
            String permission = activityInfo.permission;
            if (permission != null && context.checkSelfPermission(permission) != 0) {
              continue;
            }
          }
          result.add(info);
        }
        return result;
      }
      case 13: {
        KeyframesBuilder keyframes = (KeyframesBuilder) arg;
        // The cycle lasts 6000 ms. In each quarter the angle moves 90 degrees over 300 ms and then
        // holds for 1200 ms, for example reaching 90 at 300 ms and holding it until 1500 ms.
        keyframes.durationMillis = 6000;
        Float quarterTurn = 90.0F;
        // Only the first keyframe is given an easing curve explicitly.
        keyframes.at(quarterTurn, 300).easing = EasingCurves.defaultEasing;
        keyframes.at(quarterTurn, 1500);
        Float halfTurn = 180.0F;
        keyframes.at(halfTurn, 1800);
        keyframes.at(halfTurn, 3000);
        Float threeQuarterTurn = 270.0F;
        keyframes.at(threeQuarterTurn, 3300);
        keyframes.at(threeQuarterTurn, 4500);
        Float fullTurn = 360.0F;
        keyframes.at(fullTurn, 4800);
        keyframes.at(fullTurn, 6000);
        return Unit.INSTANCE;
      }
      case 14: {
        Painter2 receiver = (Painter2) arg;
        SemanticRole role = SemanticRole.PRIMARY;
        PropertyRef[] properties = SemanticsProps.properties;
        SemanticsKey key = tf2.c;
        PropertyRef property = SemanticsProps.properties[1];
        key.getClass();
        // Stores the PRIMARY role under the key tf2.c in the receiver's semantics.
        receiver.set(key, role);
        return Unit.INSTANCE;
      }
      case 15: {
        DatabaseConnection connection = (DatabaseConnection) arg;
        connection.getClass();
        // All rows are read newest first, ordered by the receive timestamp in descending order.
        QueryCursor cursor = connection.prepare("SELECT * FROM received_clips ORDER BY received_at_epoch_ms DESC");
        ArrayList clips;
        try {
          // Column indexes are looked up by name once before the loop, so each row is read by
          // index.
          int idColumn = d14.b(cursor, "id");
          int bodyColumn = d14.b(cursor, "body");
          int mimeColumn = d14.b(cursor, "mime");
          int kindColumn = d14.b(cursor, "kind");
          int receivedAtColumn = d14.b(cursor, "received_at_epoch_ms");
          int senderColumn = d14.b(cursor, "sender_hostname");
          int directionColumn = d14.b(cursor, "direction");
          int peerKeyColumn = d14.b(cursor, "peer_pubkey");
          clips = new ArrayList<>();
          while (cursor.step()) {
            long id = cursor.getLong(idColumn);
            String body = cursor.getText(bodyColumn);
            String mime = cursor.getText(mimeColumn);
            String kind = cursor.getText(kindColumn);
            long receivedAt = cursor.getLong(receivedAtColumn);
            String sender = cursor.getText(senderColumn);
            String direction = cursor.getText(directionColumn);
            // Only peer_pubkey is checked for null; the other text columns are read directly.
            String peerKey = cursor.isNull(peerKeyColumn) ? null : cursor.getText(peerKeyColumn);
            clips.add(new ReceivedClip(id, body, mime, kind, receivedAt, sender, direction, peerKey));
          }
        } finally {
          // The cursor is closed in finally, so it is released even if reading a row throws.
          cursor.close();
        }
        return clips;
      }
      case 16: {
        DatabaseConnection connection = (DatabaseConnection) arg;
        connection.getClass();
        QueryCursor cursor = connection.prepare("SELECT * FROM received_files ORDER BY received_at_epoch_ms DESC");
        ArrayList files;
        try {
          int idColumn = d14.b(cursor, "id");
          int displayNameColumn = d14.b(cursor, "display_name");
          int mimeColumn = d14.b(cursor, "mime");
          int sizeColumn = d14.b(cursor, "size_bytes");
          int contentUriColumn = d14.b(cursor, "content_uri");
          int receivedAtColumn = d14.b(cursor, "received_at_epoch_ms");
          int senderColumn = d14.b(cursor, "sender_hostname");
          int directionColumn = d14.b(cursor, "direction");
          int peerKeyColumn = d14.b(cursor, "peer_pubkey");
          files = new ArrayList<>();
          while (cursor.step()) {
            long id = cursor.getLong(idColumn);
            String displayName = cursor.getText(displayNameColumn);
            String mime = cursor.getText(mimeColumn);
            long sizeBytes = cursor.getLong(sizeColumn);
            // In received_files both content_uri and peer_pubkey may be null, so both are checked
            // before reading.
            String contentUri = cursor.isNull(contentUriColumn) ? null : cursor.getText(contentUriColumn);
            long receivedAt = cursor.getLong(receivedAtColumn);
            String sender = cursor.getText(senderColumn);
            String direction = cursor.getText(directionColumn);
            String peerKey = cursor.isNull(peerKeyColumn) ? null : cursor.getText(peerKeyColumn);
            files.add(new ReceivedFile(id, displayName, mime, sizeBytes, contentUri, receivedAt, sender, direction, peerKey));
          }
        } finally {
          cursor.close();
        }
        return files;
      }
      case 17: {
        CompositionRef ref = (CompositionRef) arg;
        // The argument is ignored; every call returns a fresh holder.
        return new CompositionHolder();
      }
      case 18:
        ((u60) arg).getClass();
        // This case never returns; it null-checks the argument and then always throws.
        throw new ep1(0);
      case 19: {
        sy1 ignored = (sy1) arg;
        return Unit.INSTANCE;
      }
      case 20: {
        Map map = (Map) arg;
        return new MapWrapper(map);
      }
      case 21:
        // Returns the argument itself unchanged.
        return arg;
      case 22: {
        arg.getClass();
        List values = (List) arg;
        Object firstValue = values.get(0);
        Action restore = (Action) SaverRegistry.styleConverter.restore;
        Boolean falseValue = Boolean.FALSE;
        // Each of the four slots becomes null when its entry is null or Boolean.FALSE, and is
        // otherwise restored by the style converter; for example, [FALSE, x, null, y] gives
        // StyleSet(null, restore(x), null, restore(y)).
        StyleValue first = Intrinsics.areEqual(firstValue, falseValue) || firstValue == null ? null : (StyleValue) restore.invoke(firstValue);
        Object secondValue = values.get(1);
        StyleValue second = Intrinsics.areEqual(secondValue, falseValue) || secondValue == null ? null : (StyleValue) restore.invoke(secondValue);
        Object thirdValue = values.get(2);
        StyleValue third = Intrinsics.areEqual(thirdValue, falseValue) || thirdValue == null ? null : (StyleValue) restore.invoke(thirdValue);
        Object fourthValue = values.get(3);
        StyleValue fourth = null;
        if (!Intrinsics.areEqual(fourthValue, falseValue) && fourthValue != null) {
          fourth = (StyleValue) restore.invoke(fourthValue);
        }
        return new StyleSet(first, second, third, fourth);
      }
      case 23: {
        arg.getClass();
        List values = (List) arg;
        // The list stores the spans at index 1 and the text at index 0. The spans follow the same
        // FALSE-or-null rule, while a null text throws on the getClass check below.
        Object encodedSpans = values.get(1);
        ConverterPair converter = SaverRegistry.listConverter;
        List spans = Intrinsics.areEqual(encodedSpans, Boolean.FALSE) || encodedSpans == null ? null : (List) ((Action) converter.restore).invoke(encodedSpans);
        Object textValue = values.get(0);
        String text = null;
        if (textValue != null) {
          text = (String) textValue;
        }
        text.getClass();
        return new TextWithSpans(spans, text);
      }
      case 24: {
        arg.getClass();
        int value = (Integer) arg;
        return new ft2(value);
      }
      case 25: {
        arg.getClass();
        List values = (List) arg;
        float first = ((Number) values.get(0)).floatValue();
        float second = ((Number) values.get(1)).floatValue();
        return new FloatPairValue(first, second);
      }
      case 26: {
        arg.getClass();
        List values = (List) arg;
        Object defaultValue = UnitValuePair.defaultValue;
        Object firstValue = values.get(0);
        UnitKind[] kinds = UnitValue.kinds;
        Action restore = SaverRegistry.sizeConverter.restoreFn;
        Boolean falseValue = Boolean.FALSE;
        Intrinsics.areEqual(firstValue, falseValue);
        UnitValue first;
        // Each entry is restored through the size converter, and only its packed long is kept. A
        // null entry leaves the value null, which then throws on the following getClass.
        if (firstValue != null) {
          first = (UnitValue) restore.invoke(firstValue);
        } else {
          first = null;
        }
        first.getClass();
        long firstPacked = first.packed;
        Object secondValue = values.get(1);
        Intrinsics.areEqual(secondValue, falseValue);
        UnitValue second = null;
        if (secondValue != null) {
          second = (UnitValue) restore.invoke(secondValue);
        }
        second.getClass();
        long secondPacked = second.packed;
        return new UnitValuePair(firstPacked, secondPacked);
      }
      case 27: {
        Object weightDefault = hp0.g;
        arg.getClass();
        int weight = (Integer) arg;
        return new hp0(weight);
      }
      case 28: {
        arg.getClass();
        float value = (Float) arg;
        return new FloatWrapper(value);
      }
      default: {
        arg.getClass();
        List values = (List) arg;
        Object firstValue = values.get(0);
        // The default case needs a list whose first two entries are non-null Integers; these two
        // ints are combined into one long by IntPacking.pack.
        Number first;
        if (firstValue != null) {
          first = (Integer) firstValue;
        } else {
          first = null;
        }
        first.getClass();
        int firstInt = first.intValue();
        Object secondValue = values.get(1);
        Integer second = null;
        if (secondValue != null) {
          second = (Integer) secondValue;
        }
        second.getClass();
        long packed = IntPacking.pack(firstInt, second.intValue());
        return new BitPacking(packed);
      }
    }
  }
}
