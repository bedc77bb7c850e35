-- Stand-in XMPP server of the runs and tests: Debian's prosody, serving the IM domain the client logs into
-- on 127.0.0.1:5222 without TLS, with plain SASL (the client has no STARTTLS), and the vendor's FIX engine
-- as an external component (XEP-0114) that the Java stand-in (stubs/standin/FixEngine.java) answers; so are
-- the user search and the Fastpath support workgroup (stubs/standin/ChatServices.java), which prosody lacks.
-- ImManager.login takes the MIDlet property BM-XMPP-Host both as the host it connects to and as the
-- domain of the JID (user@host): with stubs/servers/standin.jad that is "127.0.0.1", so the same users
-- are served on the virtual host 127.0.0.1 as on the client's default domain im.partner-service.example.
-- The start script fills in @RUN@ (its run folder) and registers the users on both hosts.
pidfile = "@RUN@/prosody.pid"
data_path = "@RUN@/prosody-data"
log = { info = "@RUN@/prosody.log"; error = "@RUN@/prosody.err" }
admins = { }
modules_enabled = { "disco"; "roster"; "saslauth"; "ping"; "time"; "presence"; "message"; "iq"; "legacyauth";
	"offline"; "version" }
modules_disabled = { "tls"; "s2s"; "dialback"; "posix" }
run_as_root = true
certificates = "@RUN@"
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
s2s_secure_auth = false
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
component_interfaces = { "127.0.0.1" }
component_ports = { 5347 }
limits = { c2s = { rate = "1mb/s" } }

VirtualHost "im.partner-service.example"
	-- The client reads the disco items by name (StanzaHandler): the trading engine's, the user search's and
	-- the support workgroup's JIDs.
	disco_items = { { "game1.im.tradehost.example", "Fix Trading Server" };
		{ "search.im.partner-service.example", "User Search" }; { "workgroup.im.partner-service.example", "Fastpath" } }

VirtualHost "127.0.0.1"
	disco_items = { { "game1.im.tradehost.example", "Fix Trading Server" };
		{ "search.im.partner-service.example", "User Search" }; { "workgroup.im.partner-service.example", "Fastpath" } }

Component "game1.im.tradehost.example"
	component_secret = "standin-secret"

Component "search.im.partner-service.example"
	component_secret = "standin-secret"

Component "workgroup.im.partner-service.example"
	component_secret = "standin-secret"
