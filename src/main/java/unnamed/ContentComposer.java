/*
 * Builds the content of a list by appending sections to the ListScope passed to invoke, always in
 * the same order. The order is a header, the items, an optional selection row, a progress/error
 * section, a done card, an empty-state section when there are no message groups, and then a header
 * and a body for each message group. The fields hold everything captured at construction. Each
 * invoke call reads the two observable values once and adds the sections from that snapshot.
 * Nothing is cached, so every call rebuilds the full sequence.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;
import kotlin.Unit;

public final class ContentComposer implements Action {
   public final Map extras;
   public final DownloadSource itemContent;
   public final lm1 progressState;
   public final lm1 actionState;
   public final lm1 doneState;
   public final ObservableValue selectedState;
   public final AppColors theme;
   public final boolean showHeader;
   public final ObservableValue pendingState;
   public final List messages;
   public final DownloadSource headerContent;
   public final DownloadSource footerContent;
   public final lm1 errorState;
   public final lm1 titleState;
   public final Context context;
   public final boolean compact;
   public final Long maxCount;
   public final List itemList;
   public final DownloadSource emptyContent;

   public ContentComposer(List messages, boolean showHeader, DownloadSource headerContent, List itemList, Map extras, DownloadSource itemContent, DownloadSource footerContent, DownloadSource emptyContent, lm1 titleState, lm1 selectedState, lm1 pendingState, lm1 progressState, lm1 errorState, lm1 doneState, AppColors theme, Long maxCount, boolean compact, Context context, lm1 actionState) {
      this.messages = messages;
      this.showHeader = showHeader;
      this.headerContent = headerContent;
      this.itemList = itemList;
      this.extras = extras;
      this.itemContent = itemContent;
      this.footerContent = footerContent;
      this.emptyContent = emptyContent;
      this.titleState = titleState;
      this.selectedState = selectedState;
      this.pendingState = pendingState;
      this.progressState = progressState;
      this.errorState = errorState;
      this.doneState = doneState;
      this.theme = theme;
      this.maxCount = maxCount;
      this.compact = compact;
      this.context = context;
      this.actionState = actionState;
   }

   @Override
   public final Object invoke(Object arg) {
      // The argument must be a ListScope; any other type fails here with a ClassCastException
      // before anything is added.
      ListScope scope = (ListScope) arg;
      scope.getClass();
      HeaderContent header = new HeaderContent(this.showHeader, this.headerContent);
      // The fixed sections are added with a null key and mode 3, while the per-group entries below
      // use string keys and mode 2.
      ListScope.addItem(scope, null, new DownloadSink(-987061095, true, header), 3);
      ItemsContent items = new ItemsContent(this.itemList, this.extras, this.itemContent, this.footerContent, this.emptyContent, this.titleState);
      ListScope.addItem(scope, null, new DownloadSink(-46129278, true, items), 3);
      SelectedItem selected = (SelectedItem) this.selectedState.getValue();
      // The selection row is added when either value is non-null, so a pending item alone is
      // enough to show it even with nothing selected.
      if (selected != null || (PendingItem) this.pendingState.getValue() != null) {
         ComposeContentLambda selection = new ComposeContentLambda(this.selectedState, 5, this.pendingState);
         ListScope.addItem(scope, null, new DownloadSink(1431878878, true, selection), 3);
      }

      StateSection progress = new StateSection(this.progressState, this.errorState, 0);
      ListScope.addItem(scope, null, new DownloadSink(1751321185, true, progress), 3);
      StateCard done = new StateCard(5, this.doneState);
      ListScope.addItem(scope, null, new DownloadSink(-746195648, true, done), 3);
      // This empty-state section only appears when messages has no groups, which is also exactly
      // when the loop below adds nothing.
      if (this.messages.isEmpty()) {
         StateSection empty = new StateSection(this.errorState, this.doneState, 1);
         ListScope.addItem(scope, null, new DownloadSink(977877639, true, empty), 3);
      }

      for (MessageGroup group : (List<MessageGroup>) this.messages) {
         // The "h-" and "g-" prefixes give a group's header and body different keys even though
         // both come from the same group.key.
         String headerKey = KeyStrings.prefixed("h-", group.key);
         ComposeContentLambda groupHeader = new ComposeContentLambda(6, group, this.theme, false);
         ListScope.addItem(scope, headerKey, new DownloadSink(-1028216160, true, groupHeader), 2);
         String groupKey = KeyStrings.prefixed("g-", group.key);
         // Each group body gets the full itemList and maxCount rather than a per-group slice, so
         // any filtering by group has to happen inside GroupContent.
         GroupContent content = new GroupContent(group, this.itemList, this.maxCount, this.compact, this.context, this.actionState, this.titleState, 0);
         ListScope.addItem(scope, groupKey, new DownloadSink(-949076791, true, content), 2);
      }

      return Unit.INSTANCE;
   }
}
