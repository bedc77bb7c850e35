package unnamed;

import java.util.Vector;

/** * A list of items. */ 
public final class ItemList10 { 
   /**
    * Holds only KeyedList elements, because get casts every element back to that type.
    */
   private Vector items = new Vector();

   /** * Adds a piece of data to the list.
    * @param i The data. */ 
   public final void add(KeyedList i){ 
      items.addElement(i); 
   }

   /** * Returns the number of items in the list.
    * @return The number of items. */ 
   public final int size(){ 
      return items.size(); 
   }

   /** * Returns the specified item.
    * @param index The index of the item.
    * @return The item. */ 
   public final KeyedList get(int index){ 
      return (KeyedList)items.elementAt(index); 
   }

   /** * Reverses the order of the elements. */ 
   public final void reverse(){ 
      final int count = items.size();
      Object a = null;
      Object b = null;
      int topIndex = 0;
      int bottomIndex = 0;
      for(int i = 0; i < count; i++){ 
         bottomIndex = i; 
         topIndex = count - i - 1;
         // Swapping stops once the indexes meet or cross. With count 5 it swaps (0,4) and (1,3),
         // then stops at 2. Empty and single-item lists are left unchanged.
         if(topIndex - bottomIndex < 1) break;
         a = items.elementAt(bottomIndex);
         b = items.elementAt(topIndex);
         items.setElementAt(b, bottomIndex);
         items.setElementAt(a, topIndex);
      }
   }
}
