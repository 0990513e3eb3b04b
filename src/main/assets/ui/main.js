// Main script of the game. The engine runs hs_main once its modules are loaded; the other
// functions are called by name: from dialogs 1.u ("menu") and 2.u ("options"), their controls
// and the game loader.
var game;
var menu;
var options;

function hs_main(engine) {
    game = engine;
    engine.setJsGameLoadEventHandler("onLoadProgress", "onLoadDone", "onLoadFailed");
    engine.getUIAddin().createDialog("1.u").showDialog();
}

function menu_onLoad(form, args) {
    menu = form;
    form.getControl("start").addMouseUp("start_onClick");
    form.getControl("options").addMouseUp("options_onClick");
}

function start_onClick(control, mouse) {
    menu.close();
    game.newGameLoad(0);
}

// The options panel: the back key, a press outside the panel and its close button close it. A
// form caches its listeners by name, one kind per name: each kind gets its own function.
function options_onClick(control, mouse) {
    game.getUIAddin().createDialog("2.u").showDialog();
}

function options_onLoad(form, args) {
    options = form;
    form.addBackKey("options_back");
    form.addFormOutsideMouse("options_outside");
    form.getControl("close").addMouseUp("options_close");
}

function options_back(form, args) {
    options.close();
}

function options_outside(form, mouse) {
    options.close();
}

function options_close(control, mouse) {
    options.close();
}

function onLoadProgress(percent) {
}

function onLoadDone(type, player) {
    game.showGameEngineForm();
}

function onLoadFailed() {
    game.getUIAddin().createDialog("1.u").showDialog();
}
