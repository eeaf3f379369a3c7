/*
 * Builds the scrolling controls for an inbox: a flat document of feedback comments, a conversation
 * of grouped message bubbles with an unread divider, a blank status view, and an empty-state
 * notice. Controls are keyed under a semantic scope from fixed names and unsigned message ids.
 * Content is wrapped in an inset and a vertically scrolling viewport with the plain skin. Before
 * the conversation is built, messages are merged into groups of consecutive entries with the same
 * sender and direction. Only the last 240 groups are kept, and each becomes a bubble aligned by
 * its direction.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.Localization;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedHolder;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedHolderBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.BoundedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.BoundedPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Viewport;
import ApplicationFramework.UserInterface.Toolkit.Controls.ViewportBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PlainViewportSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.KeyScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class InboxViewBuilder {
   /**
    * Cap on kept message groups; groupMessages applies the same number as a literal.
    */
   static final int maxVisibleMessages = 240;
   private static final int documentSpacing = 3;
   /**
    * Height cap for the blank label in the status view.
    */
   private static final int viewportMaxHeight = 1000;

   private InboxViewBuilder() {
   }

   /** The same as {@link #buildDocument(InboxState, SemanticScope)}, under a key scope of the same prefix. */
   static Control buildDocument(InboxState conversationArg, KeyScope scopeArg) {
      return buildDocument(conversationArg, SemanticScope.of(scopeArg.path()));
   }

   /** The same as {@link #buildInbox(InboxState, Localization, SemanticScope, long)}, under a key scope of the same prefix. */
   static Control buildInbox(InboxState conversationArg, Localization localizationArg, KeyScope scopeArg, long unreadId) {
      return buildInbox(conversationArg, localizationArg, SemanticScope.of(scopeArg.path()), unreadId);
   }

   static Control buildDocument(InboxState conversationArg, SemanticScope scopeArg) {
      InboxState view = Objects.requireNonNull(conversationArg, "view");
      SemanticScope scope = Objects.requireNonNull(scopeArg, "scope");
      List<FeedbackMessage> entries = view.feedback();
      String title = titleOrDefault(view.title());
      int size = entries.size();
      // There is one row per feedback entry, in list order. An empty list still gives an empty
      // document column, not a placeholder.
      ArrayList rows = new ArrayList<>(size);

      for (FeedbackMessage entry : entries) {
         rows.add(buildComment(entry, scope));
      }

      // Only the document column sets spacing; the conversation column uses the Column
      // constructor's defaults.
      ColumnBuilder documentBuilder = Column.builder(scope.key("document"), title, rows);
      documentBuilder.spacing(documentSpacing);
      Column document = documentBuilder.build();
      SemanticKey inset = scope.key("documentInset");
      InsetPane wrapper = new InsetPane(inset, title, document);
      return wrapInFrame(scope.key("documentViewport"), title, wrapper);
   }

   private static Control buildComment(FeedbackMessage entry, SemanticScope scope) {
      // Ids are printed unsigned so that negative longs still give digit-only keys; for example,
      // -1 becomes 18446744073709551615. The author and timestamp, joined by a space, form the
      // row's label.
      String id = Long.toUnsignedString(entry.id());
      String author = entry.author();
      String timestamp = entry.timestamp();
      String header = author + " " + timestamp;
      TextBlock bodyText = TextBlock.builder(scope.key("comment." + id + ".body"), header, StyledText.of(entry.content()))
         .build();
      SemanticKey key = scope.key("comment." + id);
      boolean highlighted = entry.isHighlighted();
      return new FeedbackEntryControl(key, header, bodyText, author, timestamp, highlighted);
   }

   static Control buildInbox(InboxState conversationArg, Localization localizationArg, SemanticScope scopeArg, long unreadId) {
      InboxState view = Objects.requireNonNull(conversationArg, "view");
      Localization localization = Objects.requireNonNull(localizationArg, "localization");
      SemanticScope scope = Objects.requireNonNull(scopeArg, "scope");
      List<MessageGroup> messages = groupMessages(view, unreadId);
      // No groups means there are no messages at all, so the empty-state notice replaces the
      // column.
      if (messages.isEmpty()) {
         return buildEmptyState(localization, scope);
      } else {
         int size = messages.size();
         // The extra slot leaves room for the unread divider.
         ArrayList rows = new ArrayList<>(size + 1);
         boolean unreadAdded = false;

         for (MessageGroup group : messages) {
            // groupMessages starts a fresh group at the unread id, so a group's id equals unreadId
            // exactly when the group begins at that message; an unreadId of 0 or below never
            // matches.
            long id = group.getMessageId();
            // The unread divider goes once, right before the first unread group.
            if (unreadId > 0L && id == unreadId && !unreadAdded) {
               SemanticKey unread = scope.key("unread");
               String label = localization.INBOX_UNREAD_MESSAGES.text();
               rows.add(new LabelButton(unread, label));
               unreadAdded = true;
            }

            rows.add(buildMessage(group, scope));
         }

         SemanticKey column = scope.key("column");
         String title = titleOrDefault(view.title());
         Column columnControl = new Column(column, title, rows);
         SemanticKey inset = scope.key("inset");
         InsetPane wrapper = new InsetPane(inset, title, columnControl);
         return wrapInFrame(scope.key("viewport"), title, wrapper);
      }
   }

   /**
    * Builds a blank titled view from two caller-supplied keys: an empty label in a stretched pane
    * capped at 1000 high, inside the same scrolling viewport as the other views.
    */
   static Control buildStatusView(SemanticKey identifierArg, SemanticKey blankArg, String title) {
      SemanticKey identifier = Objects.requireNonNull(identifierArg, "identifier");
      SemanticKey blankIdentifier = Objects.requireNonNull(blankArg, "blankIdentifier");
      BoundedPaneBuilder builder = BoundedPane.wrap(new Label(blankIdentifier, title, ""));
      builder.maxHeight(viewportMaxHeight);
      builder.stretch();
      return wrapInFrame(identifier, title, builder.build());
   }

   /**
    * Every view ends here, in one viewport that scrolls vertically only and is drawn with the
    * shared plain viewport skin.
    */
   private static Viewport wrapInFrame(SemanticKey key, String title, Control content) {
      PlainViewportSkin skin = PlainViewportSkin.instance();
      SkinBinding frameStyle = new SkinBinding(Viewport.SKIN_TYPE, (Skin)skin);
      ViewportBuilder builder = Viewport.builder(key, title, content);
      builder.scrollPolicy(ScrollPolicy.VERTICAL);
      builder.skin(frameStyle);
      return builder.build();
   }

   /**
    * Returns the id of the first unread message in list order, or 0 when none is unread; the inbox
    * builder treats 0 as no divider.
    */
   static long findLatestUnreadId(InboxState view) {
      for (Participant message : view.messages()) {
         if (message.isUnread()) {
            return message.messageId();
         }
      }

      return 0L;
   }

   /**
    * Grouping with id 0 means no message is forced to start its own group.
    */
   static List<MessageGroup> groupAllMessages(InboxState view) {
      return groupMessages(view, 0L);
   }

   // Consecutive messages from the same sender in the same direction share one group; the unread
   // message always starts a new one. Only the newest 240 groups are kept.
   static List<MessageGroup> groupMessages(InboxState view, long unreadId) {
      List<Participant> messages = view.messages();
      List<MessageGroup> groups = new ArrayList<>();
      MessageGroup current = null;

      for (Participant message : messages) {
         String sender = message.sender();
         boolean outgoing = message.isOutgoing();
         long id = message.messageId();
         boolean isUnread = unreadId > 0L && id == unreadId;
         // A message joins the current group only if it is not the unread one and it matches the
         // group's direction and first sender. For example, A-in, A-in, B-in, A-out gives three
         // groups, and marking the second message unread gives four.
         boolean groupable = !isUnread && current != null && current.isOutgoing() == outgoing && current.getSender().equals(sender);
         if (groupable) {
            current.appendMessage(message);
         } else {
            current = new MessageGroup(message);
            groups.add(current);
         }
      }

      int size = groups.size();
      // The last 240 groups in list order are kept; for example, 250 groups keep indexes 10 to
      // 249. Either way the result is an unmodifiable copy.
      return size <= 240 ? List.copyOf(groups) : List.copyOf(groups.subList(size - 240, size));
   }

   private static Control wrapCentred(SemanticKey key, String title, Control content) {
      AlignedHolderBuilder builder = AlignedHolder.builder(key, title, content);
      builder.horizontal(HorizontalAlignment.CENTRE);
      builder.vertical(VerticalAlignment.TOP);
      return builder.build();
   }

   /**
    * Each group becomes a text block inside a bubble that is labelled with the sender and footer.
    * The bubble is held at the end edge for outgoing messages and the start edge for incoming
    * ones, and all its keys come from the group's first message id.
    */
   private static Control buildMessage(MessageGroup group, SemanticScope scope) {
      String id = Long.toUnsignedString(group.getMessageId());
      SemanticKey key = scope.key("message." + id);
      SemanticKey bodyKey = scope.key("message." + id + ".body");
      StyledText bodyContent = StyledText.of(group.getBody());
      String label = group.getPreview();
      TextBlock bodyText = TextBlock.builder(bodyKey, label, bodyContent).build();
      String sender = group.getSender();
      String footer = group.getFooter();
      boolean outgoing = group.isOutgoing();
      InboxChatBubble bubble = new InboxChatBubble(key, label, bodyText, sender, footer, outgoing);
      SemanticKey holderKey = scope.key("message." + id + ".holder");
      HorizontalAlignment alignment = outgoing ? HorizontalAlignment.END : HorizontalAlignment.START;
      VerticalAlignment edge = VerticalAlignment.TOP;
      return new AlignedHolder(holderKey, label, bubble, alignment, edge);
   }

   /**
    * The localized texts are shown as they are, while the labels used as titles fall back to the
    * default title when blank.
    */
   private static Control buildEmptyState(Localization localization, SemanticScope scope) {
      String emptyTitle = localization.INBOX_NO_MESSAGES_YET_TITLE.text();
      String emptyHint = localization.INBOX_NO_MESSAGES_YET_HINT.text();
      String titleText = titleOrDefault(emptyTitle);
      String hintText = titleOrDefault(emptyHint);
      Label titleLabel = Label.builder(scope.key("empty.title"), titleText, StyledText.of(emptyTitle))
         .font(StyleKeys.TITLE_FONT)
         .style(StyleKeys.CAPTION_STYLE)
         .build();
      Label hintLabel = Label.builder(scope.key("empty.hint"), hintText, StyledText.of(emptyHint))
         .style(StyleKeys.CAPTION_STYLE)
         .build();
      // The title and the hint are each centred horizontally and pinned to the top, then stacked
      // in a column inside centred dialog content.
      List<Control> items = List.of(wrapCentred(scope.key("empty.title.centre"), titleText, titleLabel), wrapCentred(scope.key("empty.hint.centre"), hintText, hintLabel));
      SemanticKey key = scope.key("empty");
      Column emptyControl = new Column(key, titleText, items);
      SemanticKey holderKey = scope.key("empty.holder");
      return new CenteredDialogContent(holderKey, titleText, emptyControl);
   }

   private static String titleOrDefault(String title) {
      // Null or whitespace-only titles become the fixed default title.
      return title == null || title.isBlank() ? "Conversation" : title;
   }
}
