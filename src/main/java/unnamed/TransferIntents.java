/*
 * Builds explicit intents for TransferService that carry either clipboard text or file URIs, plus
 * a target list, and starts the service in the foreground. Both methods copy the caller's target
 * list into the extra.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnevan.airbridge.TransferService;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TransferIntents
{
	/** Send a clipboard text payload to the given targets. */
	public static void sendClipText(
			Context context,
			String text,
			ArrayList<String> targets)
	{
		Intent intent = new Intent(context, TransferService.class)
				.setAction("com.example.airbridge.action.SEND_CLIP")
				.putExtra("com.example.airbridge.extra.TEXT", text)
				.putStringArrayListExtra(
						"com.example.airbridge.extra.TARGETS",
						new ArrayList<>(targets));
		// A service started this way must call startForeground promptly, or Android stops it.
		context.startForegroundService(intent);
	}

	/** Send file URIs to the given targets. */
	public static void sendFiles(
			Context context,
			List uris,
			ArrayList<String> targets)
	{
		// With no URIs nothing is sent and no service is started.
		if (uris.isEmpty())
		{
			return;
		}

		// The read-grant flag covers the URIs placed in the clip data below, letting the service
		// open them.
		Intent intent = new Intent(context, TransferService.class)
				.setAction("com.example.airbridge.action.SEND_FILES")
				.putStringArrayListExtra(
						"com.example.airbridge.extra.TARGETS",
						new ArrayList<>(targets))
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Uri first = (Uri) uris.get(0);
		// The first URI seeds the ClipData, with the resolver supplying its type. The remaining
		// URIs are appended as items, so a list of three yields one seed and two added items.
		ClipData clip = ClipData.newUri(context.getContentResolver(), "airbridge-send", first);
		for (Uri uri : (List<Uri>) CollectionsKt.drop(uris, 1))
		{
			clip.addItem(new ClipData.Item(uri));
		}

		intent.setClipData(clip);
		context.startForegroundService(intent);
	}
}
