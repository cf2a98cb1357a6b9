package lu.solbetix.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Press shows the down drawable. Release over the button acts on the card's state at that moment.
 */
class ItemCardListener extends ClickListener {

    final ItemCard card;

    ItemCardListener(ItemCard card) {
        super();
        this.card = card;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        card.button.setBackground(card.downImage.getDrawable());
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        card.button.setBackground(card.upImage.getDrawable());
        // A touch released off the button, or cancelled by the grid's scroll, does nothing.
        if (!isOver(event.getListenerActor(), x, y)) return;

        if(card.state == ItemCard.ItemState.EQUIPED) {
            card.unequip();
        } else if(card.state == ItemCard.ItemState.PURCHASED) {
            card.equip();
        } else if(card.state == ItemCard.ItemState.NONE) {
            if(card.canAfford()) {
                // A new purchase is equipped straight away, which also clears that category's
                // previous item.
                card.purchase();
                card.equip();
            }
        }

        // Rebuilds every card in the grid, since equipping can unequip a neighbouring card.
        card.grid.refresh();
    }
}
