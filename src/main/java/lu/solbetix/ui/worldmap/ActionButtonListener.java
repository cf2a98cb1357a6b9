/*
 * Handles presses on the world panel's action button, reading and changing the panel's
 * package-visible fields instead of keeping state of its own. Pressing swaps in the down image;
 * releasing restores the up image and then acts on the panel's world status, either jumping to the
 * selected world or buying its clearance and refreshing the menus.
 */
package lu.solbetix.ui.worldmap;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lu.solbetix.core.Prefs;
import lu.solbetix.items.ItemStore;
import lu.solbetix.c.listeners.MainMenu;
import lu.solbetix.world.Worlds;

class ActionButtonListener extends ClickListener {

    final WorldPanel panel;

    ActionButtonListener( WorldPanel panel){
        super();
        this.panel = panel;
    }


    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        panel.actionButton.setBackground(panel.actionDownImage.getDrawable());
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        panel.actionButton.setBackground(panel.actionUpImage.getDrawable());

        // CURRENTWORLD matches neither branch, so releasing then only restores the up image.
        if( panel.worldStatus == WorldPanel.WorldStatus.AVAILABLE ){
            // Action button jump to world

            Worlds.setCurrentWorld(panel.selectedWorld.getId());

            // Exit pause menu and go to main menu
            panel.saveData.exitToMenu();

        } else if ( panel.worldStatus == WorldPanel.WorldStatus.NOCLEARNCE){

            // canAfford accepts an equal amount, so 200 credits buy a 200 clearance and leave 0.
            if( !(panel.canAfford()) ){

                // Do nothing - click does nothing.

            } else {

                // Pay for the world, make the purchase in the game and update UI
                Prefs.setCredits(Prefs.getCredits() - ItemStore.getClearance(panel.selectedWorld.getId()).getPrice());

                ItemStore.purchase(ItemStore.getClearance(panel.selectedWorld.getId()));

                panel.buildActionButton();

                // Runs after the purchase, so the store now reports the clearance as bought; the
                // status becomes AVAILABLE and the button is rebuilt with the jump label.
                panel.selectWorld(panel.selectedWorld.getId());

                // Update the MainMenu
                ((MainMenu) panel.saveData.getStage()).refreshShop();
                ((MainMenu) panel.saveData.getStage()).getCreditBox().updateCoins();

            }
        }
    }
}
