-- Stand-in XMPP server of the runs and tests: Debian's prosody, serving the IM domain the client logs into
-- (ImManager.login: user@im.partner-service.example) on 127.0.0.1:5222 without TLS, with plain SASL (the
-- client has no STARTTLS), and the vendor's FIX engine as an external component (XEP-0114) that the
-- stand-in of stubs/servers/java answers. The start script fills in @RUN@ (its run folder).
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
	-- The client reads the disco items by name (StanzaHandler): the trading engine's JID.
	disco_items = { { "game1.im.tradehost.example", "Fix Trading Server" } }

Component "game1.im.tradehost.example"
	component_secret = "standin-secret"
