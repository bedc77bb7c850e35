package unnamed;

/**
 * Simple result listener.
 * 
 *  
 */
public interface ResultListener5
{
   /**
    * Receives each SymbolRecord result delivered to this listener.
    */
   void onEvent(SymbolRecord result);

   /**
    * Called when the listener is done.
    *  
    */
   void onClose2();
}
