/*
 * Keeps the loaded item collections, a recently used order and a tree of group nodes for display.
 * load parses delimited text into ItemCollection records, adds them without rebuilding, then calls
 * rebuildTree once. addItem, sortItems and removeItem also rebuild the tree so it stays in step
 * with the items vector, whose order decides the order of leaves. recent holds the same objects as
 * items, reordered by addItem, moveToFront and setActive. updateItems and shiftCounts walk each
 * item's dataModel to edit instruments matching three keys.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

/**
 * Holds the item list, a most-recently-used list in "recent", and the group tree built from the
 * items. The "active" flag marks the active item and "isDefault" the default one.
 */
public final class ItemListModel {
   /**
    * Vector of ItemCollection. rebuildTree regenerates all group leaves from it, so its order is
    * the display order within each group.
    */
   public Vector items;
   /**
    * Set to true when load meets a record with category 4. Neither load nor clearAll resets it.
    */
   public boolean pinned = false;
   /**
    * addItem appends to the end, while moveToFront and setActive insert at index 0. Each path
    * first removes the item, so it appears at most once.
    */
   public Vector recent;
   /**
    * Stays null until the first rebuildTree call, which uses that null to choose its first-time
    * path. Later calls replace it with a fresh vector.
    */
   public Vector allGroups = null;
   /**
    * Filled only on the first rebuildTree call. Groups created later for other group titles go
    * into allGroups but never into topGroups.
    */
   public Vector topGroups = null;
   public TreeNode firstGroup = null;
   public TreeNode secondGroup = null;
   public TreeNode extraGroup = null;
   /**
    * Set during rebuildTree to the group of a type 0 item whose rank is 4; the last such item
    * visited wins. Nothing shown clears it.
    */
   public TreeNode highlightGroup = null;
   private TreeNode rootGroup = null;
   /**
    * load sets it to true at the end, even when data is null.
    */
   public boolean loaded = false;
   private Vector listeners;

   /**
    * Starts with empty lists. The group fields stay null until rebuildTree runs.
    */
   public ItemListModel() {
      this.items = new Vector();
      this.recent = new Vector();
      this.listeners = new Vector();
      BlueMobileMidlet.getInstance();
   }

   public final int count() {
      return this.items.size();
   }

   /**
    * Returns null instead of throwing when the index is out of range or the element is not an
    * ItemCollection.
    */
   private ItemCollection itemAt(int index) {
      try {
         return (ItemCollection)this.items.elementAt(index);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns the new item's index, which is the last position. Passing rebuild as false lets load
    * add many items and build the tree once. The item is removed from recent before being
    * appended, so a repeat add leaves one copy at the end.
    */
   public final int addItem(ItemCollection item, boolean rebuild) {
      this.items.addElement(item);
      if(rebuild) {
         this.rebuildTree();
      }

      this.recent.removeElement(item);
      this.recent.addElement(item);
      return this.items.size() - 1;
   }

   // Bubble sort of the type 1 and 2 items by name; other items keep their places
   public final void sortItems() {
      // The outer loop repeats whole passes until a pass makes no swap.
      int swapped = 1;
      int counter = 0;

      while(swapped != 0) {
         swapped = 0;

         for(int i = 0; i < this.items.size(); ++i) {
            // Zero means no later type 1 or 2 item was found; any real match is greater than i,
            // which is at least 0.
            int nextIndex = 0;
            ItemCollection current;
            if((current = (ItemCollection)this.items.elementAt(i)).type == 1 || current.type == 2) {
               ItemCollection next;
               // Finds the next item of type 1 or 2 after i, stepping over other types. For types
               // [1,0,2] named "b","x","a": i=0 finds j=2, "b" > "a", so they swap and give
               // [a,x,b].
               for(int j = i + 1; j < this.items.size(); ++j) {
                  if((next = (ItemCollection)this.items.elementAt(j)).type == 1 || next.type == 2) {
                     nextIndex = j;
                     break;
                  }
               }

               if(nextIndex > i) {
                  next = (ItemCollection)this.items.elementAt(nextIndex);
                  // The comparison uses lowercase copies, so the order ignores case.
                  if(current.name.toLowerCase().compareTo(next.name.toLowerCase()) > 0) {
                     this.items.setElementAt(next, i);
                     this.items.setElementAt(current, nextIndex);
                     swapped = 1;
                  }
               }
            }
         }
      }

      // Rebuilding makes the group children follow the new order.
      this.rebuildTree();
   }

   /**
    * Returns true if either list held anything. The group tree is not rebuilt here, so existing
    * nodes still point at the removed items.
    */
   public final boolean clearAll() {
      boolean changed = false;
      if(this.recent != null && this.recent.size() > 0) {
         this.recent.removeAllElements();
         changed = true;
      }

      if(this.items != null && this.items.size() > 0) {
         this.items.removeAllElements();
         changed = true;
      }

      return changed;
   }

   /**
    * Removes only the first item matching both name and type, and takes it out of recent as well.
    * The tree is rebuilt even when nothing matched.
    */
   public final boolean removeItem(String name, int type) {
      boolean removed = false;
      int foundIndex = -1;

      for(int i = 0; i < this.items.size(); ++i) {
         ItemCollection candidate;
         if((candidate = (ItemCollection)this.items.elementAt(i)).name.equals(name) && candidate.type == type) {
            foundIndex = i;
            break;
         }
      }

      if(foundIndex > -1) {
         ItemCollection item = (ItemCollection)this.items.elementAt(foundIndex);
         this.recent.removeElement(item);
         this.items.removeElementAt(foundIndex);
         removed = true;
      }

      this.rebuildTree();
      return removed;
   }

   /**
    * Removing first keeps a single copy at index 0; an item that was absent is simply inserted.
    */
   public final void moveToFront(ItemCollection item) {
      this.recent.removeElement(item);
      this.recent.insertElementAt(item, 0);
   }

   // Falls back to the first item and marks it active when none is
   public final ItemCollection findActive() {
      // With no items it returns null and marks nothing.
      if(this.items.size() < 1) {
         return null;
      } else {
         int activeIndex = -1;
         int firstIndex = -1;

         for(int i = 0; i < this.items.size(); ++i) {
            ItemCollection item;
            // The first item with active set is taken as active.
            if((item = (ItemCollection)this.items.elementAt(i)).active) {
               activeIndex = i;
               break;
            }

            // An active item at index 0 breaks the loop before this point. Otherwise index 0 is
            // recorded on the first pass, so the fallback is always the item at index 0.
            if(firstIndex == -1) {
               firstIndex = i;
            }
         }

         // The fallback is a lookup with a side effect: the first item's active flag is set, so
         // later calls find it directly.
         if(activeIndex == -1 && firstIndex > -1) {
            activeIndex = firstIndex;
            ItemCollection first;
            (first = (ItemCollection)this.items.elementAt(activeIndex)).active = true;
         }

         return activeIndex <= -1?null:this.itemAt(activeIndex);
      }
   }

   /**
    * findActive may itself mark the first item active. A change happens only when that item
    * differs from the given one by name or type. If items is empty, previous is null and the given
    * item is not marked active at all, only moved to the front of recent.
    */
   public final void setActive(ItemCollection item) {
      ItemCollection previous;
      if((previous = this.findActive()) != null && (!previous.active || !item.name.equals(previous.name) || item.type != previous.type)) {
         // A collapsed parent or grandparent is marked selected while it hides the active item.
         // That mark is taken off the old item's ancestors and put on the new one's. Expanded
         // ancestors are left alone.
         previous.active = false;
         if(previous.treeNode != null && previous.treeNode.parent != null && !previous.treeNode.parent.expanded) {
            previous.treeNode.parent.selected = false;
            if(previous.treeNode.parent.parent != null && !previous.treeNode.parent.parent.expanded) {
               previous.treeNode.parent.parent.selected = false;
            }
         }

         item.active = true;
         if(item.treeNode != null && item.treeNode.parent != null && !item.treeNode.parent.expanded) {
            item.treeNode.parent.selected = true;
            if(item.treeNode.parent.parent != null && !item.treeNode.parent.parent.expanded) {
               item.treeNode.parent.parent.selected = true;
            }
         }
      }

      this.moveToFront(item);
   }

   /**
    * Afterwards at most this one item is the default.
    */
   public final void markDefault(ItemCollection item) {
      // Clears the flag on every item first. The given item need not be in items; if it is not, no
      // listed item stays default.
      for(int i = 0; i < this.items.size(); ++i) {
         ItemCollection other;
         (other = (ItemCollection)this.items.elementAt(i)).isDefault = false;
      }

      item.isDefault = true;
   }

   /**
    * items and recent are replaced by new vectors even when data is null, but the tree is rebuilt
    * only for non-null data. Parsing stops early once controller.isCancelled() returns true, and
    * the items read so far are still kept and built into the tree.
    */
   public final void load(LoginController controller, String data) {
      // Indexed by field position starting at 1, so that a "=" field can repeat the value from the
      // previous record at the same position.
      String[] previousValues = new String[12];
      // These values are declared outside the record loop. A record with fewer fields therefore
      // keeps the previous record's values for its missing trailing fields, not these defaults.
      int type = -1;
      int category = -1;
      int flagValue = -1;
      int id = -1;
      int action = -1;
      int ranking = -1;
      String title = "";
      String key = "";
      String value = "";
      String description = "";
      String extra = "";
      this.items = new Vector();
      this.recent = new Vector();
      if(data != null) {
         TextTokenizer records = new TextTokenizer(data, "[]");

         while(records.hasMoreTokens() && !controller.isCancelled()) {
            String record;
            // Records shorter than five characters are skipped without resetting any field value.
            if((record = records.nextToken()).length() >= 5) {
               TextTokenizer fields = new TextTokenizer(record, "|", "", true);
               int fieldIndex = 0;

               while(fields.hasMoreTokens() && !controller.isCancelled()) {
                  String field = fields.nextToken();
                  ++fieldIndex;
                  // "=" repeats the value this field had in the previous record
                  if(field.equals("=")) {
                     field = previousValues[fieldIndex];
                  } else {
                     previousValues[fieldIndex] = field;
                  }

                  // Fields map by position: 1 action, 2 id, 3 type, 4 category, 5 title, 6 key, 7
                  // value, 8 description, 9 flag, 10 ranking, 11 extra. For example,
                  // "0|12|1|2|Name|k|v|d|1" adds a type 1 item under firstGroupTitle with its flag
                  // on.
                  switch(fieldIndex) {
                  case 1:
                     action = BlueUtils.parseIntOrDefault(field, -1);
                     break;
                  case 2:
                     id = BlueUtils.parseIntOrDefault(field, -1);
                     break;
                  case 3:
                     type = BlueUtils.parseIntOrDefault(field, -1);
                     break;
                  case 4:
                     category = BlueUtils.parseIntOrDefault(field, -1);
                     break;
                  case 5:
                     title = BlueUtils.unescapeMarkers(field);
                     break;
                  case 6:
                     key = field;
                     break;
                  case 7:
                     value = field;
                     break;
                  case 8:
                     description = field;
                     break;
                  case 9:
                     flagValue = BlueUtils.parseIntOrDefault(field, -1);
                     break;
                  case 10:
                     // The ranking a type 3 board shows (InstrumentSync sends it as I=).
                     ranking = BlueUtils.parseIntOrDefault(field, -1);
                     break;
                  case 11:
                     extra = field;
                  }
               }

               // Only a field 9 of exactly 1 sets the flag; the default of -1 and any other number
               // leave it false.
               boolean flag = flagValue == 1;
               if(category == 4) {
                  this.pinned = true;
               }

               // The item is built for every action, but only action 0 stores it; action 2 uses it
               // just for the lookup.
               ItemCollection item;
               (item = new ItemCollection(id, type, category, key, value, "", title, description, flag)).extra = extra;
               // Action 0 adds the item, action 1 marks an already loaded item with the same id
               // and type as active and default, and action 2 registers a news alert. Other
               // actions are ignored.
               switch(action) {
               // addItem runs without rebuilding, because the tree is built once after the loop.
               case 0:
                  switch(type) {
                  case 0:
                     item.groupTitle = Strings.commonQbTypesStandardQb;
                     this.addItem(item, false);
                     break;
                  case 1:
                     item.groupTitle = Strings.firstGroupTitle;
                     this.addItem(item, false);
                     break;
                  case 2:
                     // In view mode 2 there is no second group, so type 2 items are dropped. Types
                     // other than 0 to 3 are never added.
                     if(ViewModes.VIEW_COMPACT != 2) {
                        // The group title must equal a group label for rebuildTree to place the
                        // item under that group rather than creating a new one.
                        item.groupTitle = Strings.secondGroupTitle;
                        this.addItem(item, false);
                     }
                     break;
                  case 3:
                     // A ranking board, as ActionFlow adds one.
                     item.groupTitle = Strings.specialCaption;
                     // The ranking comes from field 10 and is stored only on type 3 items.
                     item.rankingId = ranking;
                     this.addItem(item, false);
                  }
                  break;
               case 1:
                  // The search can match only items added earlier in this same data, because items
                  // was reset at the start. Other items' active and default flags are not cleared,
                  // so several may end up set, and findActive takes the first.
                  int foundIndex;
                  ItemCollection existing;
                  if((foundIndex = this.indexOf(id, type)) != -1 && (existing = (ItemCollection)this.items.elementAt(foundIndex)) != null) {
                     existing.active = true;
                     existing.isDefault = true;
                     this.moveToFront(existing);
                  }
                  break;
               case 2:
                  NewsAlertStore store;
                  // A type 1 alert carrying the record's id and type is added only when lookup
                  // returns false for the record's item.
                  if(!(store = BlueMobileMidlet.getInstance().GetNewsAlertSubscriptions()).lookup(item)) {
                     AlertInfo alert;
                     (alert = new AlertInfo()).type = 1;
                     alert.leagueId = id;
                     alert.itemType = type;
                     store.add(alert);
                  }
               }
            }
         }

         // The tree is built once for all added items. This also runs after a cancel, on the
         // partial list.
         this.rebuildTree();
      }

      // Marks that a load has run, whether data was null or not.
      this.loaded = true;
   }

   /**
    * The first call creates the root, first and, unless view mode is 2, second group, each with a
    * fixed placeholder child (the root one per create entry). Later calls reuse these nodes but give the first and second groups
    * fresh children. The root keeps its children, and topGroups is built only once.
    */
   public final void rebuildTree() {
      // On each call, nodes for titles other than the root, first and second groups are recreated
      // from the items, and their old nodes are dropped.
      int groupIndex = 0;
      int childIndex = 0;
      Object lastGroup = null;
      Object lastChild = null;
      TreeNode group = null;
      TreeNode parentNode = null;
      // A null allGroups means this is the first call, so the fixed nodes must be created.
      if(this.allGroups == null) {
         this.allGroups = new Vector();
         this.topGroups = new Vector();
         this.rootGroup = new TreeNode(Strings.rootTitle);
         this.rootGroup.expanded = true;
         this.rootGroup.children = new Vector();
         this.allGroups.addElement(this.rootGroup);
         TreeNode child;
         (child = new TreeNode(Strings.allItemsLabel)).depth = 2;
         // Fixed entry nodes have depth 2 and an entryType of 1, 3 or 4, while item leaves get
         // depth 1.
         child.entryType = 1;
         child.parent = this.rootGroup;
         this.rootGroup.children.addElement(child);
         if(ViewModes.VIEW_COMPACT != 2) {
            (child = new TreeNode(Strings.otherItemsLabel)).depth = 2;
            child.entryType = 3;
            child.parent = this.rootGroup;
            this.rootGroup.children.addElement(child);
         }

         // Entry type 4 opens the ranking board flow (QuoteBoardScreen.handleEntry).
         (child = new TreeNode(Strings.formViewQuoteBoardsLabelCreateWinnersLosers)).depth = 2;
         child.entryType = 4;
         child.parent = this.rootGroup;
         this.rootGroup.children.addElement(child);

         this.firstGroup = new TreeNode(Strings.firstGroupTitle);
         this.firstGroup.expanded = true;
         this.firstGroup.children = new Vector();
         this.allGroups.addElement(this.firstGroup);
         (child = new TreeNode(Strings.allItemsLabel)).depth = 2;
         child.entryType = 1;
         child.parent = this.firstGroup;
         this.firstGroup.children.addElement(child);
         if(ViewModes.VIEW_COMPACT != 2) {
            this.secondGroup = new TreeNode(Strings.secondGroupTitle);
            this.secondGroup.expanded = true;
            this.secondGroup.children = new Vector();
            this.allGroups.addElement(this.secondGroup);
            (child = new TreeNode(Strings.otherItemsLabel)).depth = 2;
            child.entryType = 3;
            child.parent = this.secondGroup;
            this.secondGroup.children.addElement(child);
         }

         this.topGroups.addElement(this.rootGroup);
         this.topGroups.addElement(this.firstGroup);
         if(ViewModes.VIEW_COMPACT != 2) {
            this.topGroups.addElement(this.secondGroup);
         }
      } else {
         // allGroups restarts with just the fixed groups, and firstGroup and secondGroup get fresh
         // child lists. Leaves from the previous build are therefore not duplicated, and rootGroup
         // keeps its three entries.
         this.allGroups = new Vector();
         this.allGroups.addElement(this.rootGroup);
         this.firstGroup.children = new Vector();
         this.allGroups.addElement(this.firstGroup);
         TreeNode child;
         (child = new TreeNode(Strings.allItemsLabel)).depth = 2;
         child.entryType = 1;
         child.parent = this.firstGroup;
         this.firstGroup.children.addElement(child);
         if(ViewModes.VIEW_COMPACT != 2) {
            this.secondGroup.children = new Vector();
            this.allGroups.addElement(this.secondGroup);
            (child = new TreeNode(Strings.otherItemsLabel)).depth = 2;
            child.entryType = 3;
            child.parent = this.secondGroup;
            this.secondGroup.children.addElement(child);
         }
      }

      // Adds items of types 1, 2 and 3 first and type 0 last
      for(int pass = 0; pass < 4; ++pass) {
         // Pass 0 to 2 selects types 1 to 3, and pass 3 maps to type 0, so type 0 groups come
         // after the others in allGroups.
         int wantedType;
         if((wantedType = pass + 1) == 4) {
            wantedType = 0;
         }

         for(int i = 0; i < this.items.size(); ++i) {
            ItemCollection item;
            if((item = this.itemAt(i)).type == wantedType) {
               boolean found = false;

               int j;
               // A group matches when its label equals the item's groupTitle. This is how type 1
               // and 2 items land in firstGroup and secondGroup.
               for(j = 0; j < this.allGroups.size(); ++j) {
                  group = (TreeNode)this.allGroups.elementAt(j);
                  if(item.groupTitle.equals(group.label)) {
                     found = true;
                     break;
                  }
               }

               if(!found) {
                  (group = new TreeNode(item.groupTitle)).expanded = true;
                  group.children = new Vector();
                  this.allGroups.addElement(group);
               }

               TreeNode leaf;
               // Type 0 items are placed one level deeper when their subgroup is not the empty
               // string. subgroup must not be null here.
               if(item.type == 0) {
                  if(!item.subgroup.equals("")) {
                     found = false;

                     // The first child of the group with the same label is reused as the parent,
                     // so every item with that subgroup shares one nested node.
                     for(j = 0; j < group.children.size(); ++j) {
                        parentNode = (TreeNode)group.children.elementAt(j);
                        if(item.subgroup.equals(parentNode.label)) {
                           found = true;
                           break;
                        }
                     }

                     if(!found) {
                        (parentNode = new TreeNode(item.subgroup)).nested = true;
                        parentNode.children = new Vector();
                        parentNode.parent = group;
                        group.children.addElement(parentNode);
                     }
                  } else {
                     // With an empty subgroup the leaf hangs directly under the group.
                     parentNode = group;
                  }

                  if(item.type == 0) {
                     (leaf = new TreeNode(item.name)).depth = 1;
                     leaf.item = item;
                     leaf.parent = parentNode;
                     item.treeNode = leaf;
                     parentNode.children.addElement(leaf);
                     // This repeats setActive's rule: a collapsed node that hides the active item
                     // is marked selected.
                     if(item.active && !parentNode.expanded) {
                        parentNode.selected = true;
                     }

                     if(item.rank == 4) {
                        this.highlightGroup = group;
                     }
                  }
               } else {
                  (leaf = new TreeNode(item.name)).depth = 1;
                  // Items of types 1 to 3 always hang directly under their group, and no selected
                  // mark is set for them.
                  leaf.item = item;
                  leaf.parent = group;
                  item.treeNode = leaf;
                  group.children.addElement(leaf);
               }
            }
         }
      }

   }

   /**
    * Matches on leagueId and type, returning the first index found or -1.
    */
   private int indexOf(int id, int type) {
      int found = -1;

      for(int i = 0; i < this.items.size(); ++i) {
         ItemCollection item;
         if((item = (ItemCollection)this.items.elementAt(i)).leagueId == id && item.type == type) {
            found = i;
            break;
         }
      }

      return found;
   }

   /**
    * For each item with a dataModel, every instrument whose marketType, category and sectorId
    * equal slot.x0, x1 and x2 takes slot.description as its displayName. resort is called after
    * each such rename.
    */
   public final void updateItems(SlotInfo slot) {
      for(int i = 0; i < this.items.size(); ++i) {
         ItemCollection item = (ItemCollection)this.items.elementAt(i);
         if(item.dataModel != null) {
            for(int j = 0; j < item.dataModel.getCount(); ++j) {
               Instrument instrument;
               if((instrument = item.dataModel.getInstrument(j)).marketType == slot.x0 && instrument.category == slot.x1 && instrument.sectorId == slot.x2) {
                  instrument.displayName = slot.description;
                  item.dataModel.resort();
               }
            }
         }
      }

   }

   /**
    * Uses the same three-key match as updateItems and adds delta to alertCount, so a negative
    * delta lowers it. No resort follows.
    */
   public final void shiftCounts(int marketType, int subType, int code, int delta) {
      for(int i = 0; i < this.items.size(); ++i) {
         ItemCollection item = (ItemCollection)this.items.elementAt(i);
         if(item.dataModel != null) {
            for(int j = 0; j < item.dataModel.getCount(); ++j) {
               Instrument instrument;
               if((instrument = item.dataModel.getInstrument(j)).marketType == marketType && instrument.category == subType && instrument.sectorId == code) {
                  instrument.alertCount += delta;
               }
            }
         }
      }

   }

   /**
    * True exactly when items has at least one element; the element itself is not used.
    */
   public final boolean hasFirst() {
      boolean present = false;
      if(0 < this.items.size()) {
         this.items.elementAt(0);
         present = true;
      }

      return present;
   }

   public final void addListener(ItemListener listener) {
      // Adding while holding the vector's lock keeps additions from separate threads from
      // interleaving.
      synchronized(this.listeners) {
         this.listeners.addElement(listener);
      }
   }
}
