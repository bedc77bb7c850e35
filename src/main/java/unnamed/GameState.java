/*
 * Tracks an account snapshot and its positions, keyed by the text of field 55. load rebuilds
 * everything from a full message. applyUpdate merges one incremental message. Both rescale balance
 * and limit by the rate field and recompute the derived totals. Positions that have a rate are
 * kept both in a keyed table and in an insertion-ordered vector for index access. Positions
 * without a rate are kept apart and count only toward the fee total. The most recently constructed
 * object is published as a static singleton, and a MainMenuScreen listener is resumed when the set
 * of rated positions changes.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class GameState
{
    /**
     * This is assigned in the constructor, so getInstance returns null until a GameState has been
     * built.
     */
    private static GameState instance;
    private boolean loaded;
    private double scale;
    public String playerName;
    private CounterField stateStore;
    private CounterField cacheStore;
    private NumericValue2 balanceValue;
    public NumericValue2 totalValue;
    public NumericValue2 activeValue;
    public NumericValue2 limitValue;
    public NumericValue2 sumValue;
    public NumericValue2 remainingValue;
    private NumericValue2 rateValue;
    private MainMenuScreen listener;
    /**
     * Holds rated positions by key. itemOrder holds the same objects in the order they were added,
     * and pendingItems holds rate-less positions that only add to the fee total.
     */
    private Hashtable itemsByKey;
    private Vector itemOrder;
    private Hashtable pendingItems;
    
    public static GameState getInstance() {
        return GameState.instance;
    }
    
    public GameState() {
        this.loaded = false;
        this.scale = 1.0;
        this.listener = null;
        this.itemsByKey = new Hashtable();
        this.itemOrder = new Vector();
        this.pendingItems = new Hashtable();
        GameState.instance = this;
        this.stateStore = new CounterField();
        this.cacheStore = new CounterField();
        this.balanceValue = new NumericValue2(2);
        this.totalValue = new NumericValue2(2);
        new NumericValue();
        this.activeValue = new NumericValue2(2);
        new NumericValue();
        this.limitValue = new NumericValue2(2);
        this.sumValue = new NumericValue2(2);
        this.remainingValue = new NumericValue2(2);
        this.playerName = new String("");
        this.rateValue = new NumericValue2(3);
    }
    
    /**
     * Both reset and resetState delegate to requestReset with a null argument.
     */
    public final void reset() {
        this.requestReset(null);
    }
    
    public final void resetState() {
        this.requestReset(null);
    }
    
    public final boolean isLoaded() {
        return this.loaded;
    }
    
    public final void clearLoaded() {
        this.loaded = false;
    }
    
    public final void setListener(final MainMenuScreen listener) {
        this.listener = listener;
    }
    
    private void notifyListener() {
        if (this.listener != null) {
            this.listener.resume();
        }
    }
    
    /**
     * The three collections are emptied first, so any position absent from the snapshot
     * disappears.
     */
    public final void load(final FieldMessage fieldMessage) {
        this.itemsByKey.clear();
        this.itemOrder.removeAllElements();
        this.pendingItems.clear();
        this.playerName = fieldMessage.getText(10034);
        this.rateValue.setFromObject(fieldMessage.getText(10036));
        // The scale comes from the rate text in field 10036. Balance (10030) and limit (10039) are
        // multiplied by it, and unparsable text counts as 0.0. For example, a rate of 0.5 and a
        // balance text of "200" give a balance of 100.0.
        this.scale = this.rateValue.value.doubleValue();
        this.balanceValue.setValue(new Double(BlueUtils.parseDoubleOrDefault(fieldMessage.getText(10030), 0.0) * this.scale));
        this.limitValue.setValue(new Double(BlueUtils.parseDoubleOrDefault(fieldMessage.getText(10039), 0.0) * this.scale));
        // The two stores are filled from fields 10043 and 10042 only when ViewModes.VIEW_COMPACT
        // equals 2. The inner test repeats the outer one.
        if (ViewModes.VIEW_COMPACT == 2) {
            this.cacheStore.setFromObject(fieldMessage.getText(10043));
            if (ViewModes.VIEW_COMPACT == 2) {
                this.stateStore.setFromObject(fieldMessage.getText(10042));
            }
        }
        Vector list;
        final UserProfile2 userProfile2 = fieldMessage.getField(10035);
        // Each element of field 10035's settings vector is merged with b set to true, so no
        // per-item listener calls happen. A missing field or vector skips this step.
        if ((list = ((userProfile2 != null) ? userProfile2.getSettings() : null)) != null) {
            final Enumeration objects = list.elements();
            while (objects.hasMoreElements()) {
                this.updateItem((FieldMessage) objects.nextElement(), true);
            }
        }
        // Totals are computed after every item is merged. Then the listener is resumed once,
        // loaded is set, and the session is told the state is ready, in that order.
        this.recalculateTotals();
        this.notifyListener();
        this.loaded = true;
        FixSession.getInstance().notifyReady();
    }
    
    /**
     * Applies the same header handling as load but does not clear anything. It merges the message
     * as one item with notification on, then recomputes totals. It does not touch loaded and does
     * not notify the session.
     */
    public final void applyUpdate(final FieldMessage fieldMessage) {
        this.rateValue.setFromObject(fieldMessage.getText(10036));
        this.scale = this.rateValue.value.doubleValue();
        this.balanceValue.setValue(new Double(BlueUtils.parseDoubleOrDefault(fieldMessage.getText(10030), 0.0) * this.scale));
        this.limitValue.setValue(new Double(BlueUtils.parseDoubleOrDefault(fieldMessage.getText(10039), 0.0) * this.scale));
        if (ViewModes.VIEW_COMPACT == 2) {
            this.cacheStore.setFromObject(fieldMessage.getText(10043));
            if (ViewModes.VIEW_COMPACT == 2) {
                this.stateStore.setFromObject(fieldMessage.getText(10042));
            }
        }
        this.updateItem(fieldMessage, false);
        this.recalculateTotals();
    }
    
    /**
     * activeValue sums profit times margin over rated items. totalValue sums fee times margin over
     * both rated and pending items. sumValue is balance plus both sums, and remainingValue is
     * balance plus the fee sum minus the limit. For example, one rated item with profit 10, fee -2
     * and margin 1, a balance of 100 and a limit of 30 give active 10, total -2, sum 108 and
     * remaining 68.
     */
    public final void recalculateTotals() {
        double n = 0.0;
        double n2 = 0.0;
        final Enumeration objects = this.itemsByKey.elements();
        while (objects.hasMoreElements()) {
            final PositionCalculator positionCalculator = (PositionCalculator) objects.nextElement();
            n += positionCalculator.profit.value * positionCalculator.margin.value;
            n2 += positionCalculator.fee.value * positionCalculator.margin.value;
        }
        final Enumeration objects2 = this.pendingItems.elements();
        while (objects2.hasMoreElements()) {
            final PositionCalculator positionCalculator2 = (PositionCalculator) objects2.nextElement();
            n2 += positionCalculator2.fee.value * positionCalculator2.margin.value;
        }
        this.activeValue.setValue(new Double(n));
        this.totalValue.setValue(new Double(n2));
        this.sumValue.setValue(new Double(this.balanceValue.value.doubleValue() + n2 + n));
        this.remainingValue.setValue(new Double(this.balanceValue.value.doubleValue() + n2 - this.limitValue.value.doubleValue()));
    }
    
    /**
     * Only keys present in itemsByKey count as existing. A rated item that loses its rate moves to
     * pendingItems. A pending key is handled as new, and a fresh calculator replaces it once it
     * has a rate. A new rate-less item is stored as pending only during load (b true), so
     * incremental messages for unknown rate-less keys are dropped. The listener runs on moves into
     * or out of the rated set only when b is false.
     */
    private void updateItem(final FieldMessage fieldMessage, final boolean b) {
        final String text = fieldMessage.getText(55);
        final PositionCalculator positionCalculator;
        if ((positionCalculator = (PositionCalculator) this.itemsByKey.get(text)) != null) {
            positionCalculator.update(fieldMessage);
            if (!positionCalculator.hasRate()) {
                this.itemsByKey.remove(positionCalculator.label);
                this.itemOrder.removeElement(positionCalculator);
                this.pendingItems.put(text, positionCalculator);
                if (!b) {
                    this.notifyListener();
                }
            }
        }
        else {
            final PositionCalculator positionCalculator2;
            if ((positionCalculator2 = new PositionCalculator(fieldMessage)).hasRate()) {
                this.itemsByKey.put(text, positionCalculator2);
                this.itemOrder.addElement(positionCalculator2);
                this.pendingItems.remove(text);
                if (!b) {
                    this.notifyListener();
                }
            }
            else if (b) {
                this.pendingItems.put(text, positionCalculator2);
            }
        }
    }
    
    /**
     * Clears all three collections and sends an unsubscribe with 1000 and s. It leaves loaded and
     * the money values unchanged.
     */
    public final void requestReset(final String s) {
        this.itemsByKey.clear();
        this.itemOrder.removeAllElements();
        this.pendingItems.clear();
        FixSession.getInstance().sendUnsubscribe(1000, s);
    }
    
    public final int getItemCount() {
        if (this.itemsByKey != null) {
            return this.itemsByKey.size();
        }
        return 0;
    }
    
    /**
     * Negative or out-of-range indexes return null. The bound comes from itemsByKey's size, while
     * the element comes from itemOrder.
     */
    public final PositionCalculator getItem(final int n) {
        if (this.itemsByKey != null && this.itemsByKey.size() > 0 && n >= 0 && n < this.itemsByKey.size()) {
            return (PositionCalculator) this.itemOrder.elementAt(n);
        }
        return null;
    }
}
