// Stand-in for the app's account service, which www/logins.html signs in with: a small server
// on this machine, with no dependencies.  Run: node stubs/accounts.js [port]  (8080 by default)
// POST email and password (a form): the first sign-in of an e-mail makes its account, later
// ones must give the same password.  It answers the account as JSON, or {error} with 401.
const http = require('http');
const crypto = require('crypto');

const accounts = new Map();

http.createServer((request, response) => {
  let body = '';
  request.on('data', (chunk) => { body += chunk; });
  request.on('end', () => {
    const form = new URLSearchParams(body);
    const email = (form.get('email') || '').trim().toLowerCase();
    const password = form.get('password') || '';
    let account = accounts.get(email);
    if (request.method === 'POST' && email && password && !account) {
      account = { userid: String(accounts.size + 1), username: email.split('@')[0], email,
        token: crypto.randomBytes(16).toString('hex'), rank: '1', password };
      accounts.set(email, account);
    }
    const ok = request.method === 'POST' && account && account.password === password;
    const { password: _, ...answer } = ok ? account : { error: 'E-mail ou senha incorretos.' };
    // the page is a file:// page
    response.writeHead(ok ? 200 : 401, { 'Content-Type': 'application/json', 'Access-Control-Allow-Origin': '*' });
    response.end(JSON.stringify(answer));
  });
}).listen(Number(process.argv[2]) || 8080, '127.0.0.1');
